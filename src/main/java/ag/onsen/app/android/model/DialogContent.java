/*
 * Describes a dialog's content from JSON: an image URL plus a link that is either a program, with
 * an optional section to open first, or an external URL. getSection and getType turn the raw
 * program_section and link_type strings into enums, falling back to DETAIL and NON when the string
 * is null or unrecognised.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogContent {

  /**
   * The link_type values getType recognises; matching is case-sensitive, so "Program" yields NON.
   */
  private static final String TYPE_PROGRAM = "program";
  private static final String TYPE_EXTERNAL = "external";

  /**
   * 表示する画像のURL
   */
  @Expose
  @SerializedName("image_url")
  public String imageUrl;

  /**
   * Starts at 0L instead of null, so an id absent from the JSON reads as 0.
   */
  @Expose
  @SerializedName("id")
  public Long id = 0L;

  /**
   * 連携先のプログラムの詳細画面で最初に開くセクション名
   */
  @Expose
  @SerializedName("program_section")
  public String programSection;

  /**
   * {@link DialogType}文字列表現
   */
  @Expose
  @SerializedName("link_type")
  public String linkType;

  @Expose
  @SerializedName("program")
  public Program program;

  /**
   * リンクURL
   */
  @Expose
  @SerializedName("external_link")
  public String externalLink;

  /**
   * プログラムテータセクションの列挙を返す
   */
  public DialogDetailSection getSection() {
    if (programSection != null) {
      switch (programSection) {
        case "mail":
          return DialogDetailSection.MAIL;
        case "event":
          return DialogDetailSection.EVENT;
        case "goods":
          return DialogDetailSection.GOODS;
        case "topic":
          return DialogDetailSection.TOPIC;
        default:
          // Unrecognised names such as "detail" or an empty string give DETAIL, the same as null.
          return DialogDetailSection.DETAIL;
      }
    } else {
      return DialogDetailSection.DETAIL;
    }
  }

  /**
   * リンクTYPEの列挙を返す
   */
  public DialogType getType() {
    if (linkType != null) {
      switch (linkType) {
        case TYPE_PROGRAM:
          return DialogType.PROGRAM;
        case TYPE_EXTERNAL:
          return DialogType.EXTERNAL;
      }
    }
    return DialogType.NON;
  }

  // 分岐タイプ
  public enum DialogType {
    EXTERNAL,
    PROGRAM,
    NON
  }

  // リンク先のセクタ
  public enum DialogDetailSection {
    DETAIL,
    EVENT,
    TOPIC,
    GOODS,
    MAIL
  }

}
