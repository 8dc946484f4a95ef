/*
 * Holds one device entry read from JSON by Gson, each field taken from the snake_case key in its
 * @SerializedName, for example app_version into appVersion. All fields are public and boxed, so
 * any may be null, and Device$$Parcelable copies them into a Parcel.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Device {

  /**
   * 連携日時
   */
  @Expose
  @SerializedName("registered_at")
  public Date registeredAt;

  /**
   * デバイスID
   */
  @Expose
  @SerializedName("id")
  public Long id;

  /**
   * デバイス名
   */
  @Expose
  @SerializedName("name")
  public String name;

  /**
   * OS
   */
  @Expose
  @SerializedName("os")
  public String os;

  /**
   * アプリバージョン
   */
  @Expose
  @SerializedName("app_version")
  public Integer appVersion;

  /**
   * APIバージョン
   */
  @Expose
  @SerializedName("api_version")
  public String apiVersion;

  /**
   * 利用中のデバイスか
   */
  @Expose
  @SerializedName("current")
  public Boolean current;

}
