/*
 * A downloaded program stored by Realm with id as primary key and also mapped from JSON by Gson.
 * getEpisode, getDownloadFilePath and generatePrimaryKey all use the episode at index 0 of the
 * program's episodes. getPlaylist finds the DownloadedFile saved under this download's id and
 * builds a one-item playlist whose latest episode points at the local file path.
 */
package ag.onsen.app.android.model;

import ag.onsen.app.android.ui.util.Downloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_DownloadRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * ダウンロードコンテンツ
 */
public class Download extends RealmObject implements ag_onsen_app_android_model_DownloadRealmProxyInterface {

  /**
   * ダウンロード対象のプログラム
   */
  @Expose
  @SerializedName("program")
  public Program program;

  /**
   * ダウンロード日時
   */
  @Expose
  @SerializedName("downloaded_at")
  public Date downloadedAt;

  /**
   * ダウンロードコンテンツID
   */
  @PrimaryKey
  @Expose
  @SerializedName("id")
  public Long id;

  /**
   * コンテンツ有効期限
   */
  @Expose
  @SerializedName("expires_at")
  public Date expiresAt;

  /**
   * When Realm instantiates a proxy subclass, its object context is attached here; a plain new
   * Download() skips this.
   */
  public Download() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public void generatePrimaryKey() {
    // Builds realmKey strings from ids: program 12 with episode 345 gives "12-345", and performer
    // or guest 6 in that episode gives "345-6", so the same person gets a distinct key per
    // episode.
    realmGet$program().realmSet$realmKey(String.valueOf(realmGet$program().getId()) + "-" + String.valueOf(getEpisode().getId()));

    // Null or empty performer and guest lists are skipped.
    if (realmGet$program().realmGet$performers() != null && 0 < realmGet$program().realmGet$performers().size()) {
      for (Performer performer : realmGet$program().realmGet$performers()) {
        performer.realmSet$realmKey(String.valueOf(getEpisode().getId()) + "-" + performer.realmGet$id());
      }
    }

    if (getEpisode().realmGet$guests() != null && 0 < getEpisode().realmGet$guests().size()) {
      for (Guest guest : (RealmList<Guest>) getEpisode().realmGet$guests()) {
        guest.realmSet$realmKey(String.valueOf(getEpisode().getId()) + "-" + guest.realmGet$id());
      }
    }
  }

  /**
   * ダウンロードコンテンツのファイル位置をを返す
   */
  public String getDownloadFilePath() {
    // Returns the downloadUrl of the episode's suitable file, or null when getSuitableFile returns
    // none.
    File file = ((Episode) realmGet$program().realmGet$episodes().get(0)).getSuitableFile();
    return file != null ? file.realmGet$downloadUrl() : null;
  }

  /**
   * ダウンロード対象のプログラム内のエピソードを返す
   */
  public Episode getEpisode() {
    return (Episode) realmGet$program().realmGet$episodes().get(0);
  }

  public Playlist getPlaylist() {
    Realm realm = Realm.getDefaultInstance();
    // Takes the first DownloadedFile with this id, and its file path replaces the media of the
    // program's latest episode before the realm is closed.
    DownloadedFile downloadedFile = (DownloadedFile) Downloads.findDownloadedFiles(realm, realmGet$id()).first();
    Episode overridedEpisode = downloadedFile.overrideEpisode(realmGet$program().getLatestEpisode());
    realm.close();

    Playlist playlist = new Playlist();
    playlist.addItem(Playlist.Item.byDownload(realmGet$program(), overridedEpisode));
    return playlist;
  }

  /**
   * コンテンツの有効期限が切れているか
   */
  public boolean isExpired() {
    Date now = new Date();
    // before is strict, so an expiry exactly equal to the current time does not yet count as
    // expired.
    return realmGet$expiresAt().before(now);
  }

  /**
   * エピソードがプレミアムコンテンツか
   */
  public boolean isPremiumEpisode() {
    Episode episode = getEpisode();
    // A null episode is treated as premium.
    if (episode == null) {
      return true;
    }
    return episode.realmGet$isPremium();
  }

  @Override
  public Date realmGet$downloadedAt() {
    return downloadedAt;
  }

  @Override
  public Date realmGet$expiresAt() {
    return expiresAt;
  }

  @Override
  public Long realmGet$id() {
    return id;
  }

  @Override
  public Program realmGet$program() {
    return program;
  }

  @Override
  public void realmSet$downloadedAt(Date downloadedAt) {
    this.downloadedAt = downloadedAt;
  }

  @Override
  public void realmSet$expiresAt(Date expiresAt) {
    this.expiresAt = expiresAt;
  }

  @Override
  public void realmSet$id(Long id) {
    this.id = id;
  }

  @Override
  public void realmSet$program(Program program) {
    this.program = program;
  }

}
