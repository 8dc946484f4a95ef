/*
 * Realm record for one downloaded file: its status, download id and local path.
 * deleteDownloadContent removes that file from disk, logging instead of throwing when the path is
 * empty, the file is absent or deletion fails. overrideEpisode rewrites an episode so its only
 * file is this local path, as Download.getPlaylist does when building a playlist.
 */
package ag.onsen.app.android.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_DownloadedFileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import timber.log.Timber;

/**
 * ダウンロードしたファイルの情報を保持します。
 */
public class DownloadedFile extends RealmObject implements ag_onsen_app_android_model_DownloadedFileRealmProxyInterface {

  /**
   * ダウンロード状態
   */
  public int downloadStatus;
  /**
   * ダウンロードのID
   */
  public Long downloadId;

  /**
   * ダウンロードファイルのパス
   */
  public String filePath;

  public DownloadedFile() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * ダウンロードのディレクトリを取得します。
   *
   * @return 無い場合は作成も行います。
   */
  public static java.io.File getDownloadDirectory(Context context) {
    java.io.File dir = new java.io.File(context.getFilesDir(), "downloads");
    // mkdir creates a single level under the app's files directory; null means the folder was
    // missing and could not be made.
    if (!dir.exists() && !dir.mkdir()) {
      return null;
    }
    return dir;
  }

  /**
   * ダウンロードファイルを削除します。
   */
  public void deleteDownloadContent() {
    // Null or empty paths return before any file system access.
    if (TextUtils.isEmpty(realmGet$filePath())) {
      Timber.i("deleteDownloadedFileContent(): filePath is null");
      return;
    }
    java.io.File downloadFile = new java.io.File(realmGet$filePath());
    if (!downloadFile.exists()) {
      Timber.i("deleteDownloadContent(): File %s is not exists.", realmGet$filePath());
    } else if (!downloadFile.delete()) {
      Timber.e("deleteDownloadContent(): Error on deleting DownloadedFile content: id: %d, path:%s", realmGet$downloadId(), realmGet$filePath());
    }
  }

  public Episode overrideEpisode(Episode episode) {
    // Builds an unsaved File targeted at android whose mediaUrl is the local path and whose
    // downloadUrl comes from the episode itself.
    File episodeFile = new File();
    episodeFile.realmSet$target("android");
    episodeFile.mediaUrl = Uri.parse(realmGet$filePath());
    episodeFile.realmSet$downloadUrl(episode.getDownloadFilePath());
    if (episode.realmGet$episodeFiles() == null) {
      episode.realmSet$episodeFiles(new RealmList<>());
    }
    // Clearing before adding leaves the local file as the sole entry, and a null list is first
    // replaced with an empty one.
    episode.realmGet$episodeFiles().clear();
    episode.realmGet$episodeFiles().add(episodeFile);
    // The passed episode is changed in place, marked non-sticky and returned.
    episode.realmSet$isSticky(Boolean.FALSE);
    return episode;
  }

  @Override
  public Long realmGet$downloadId() {
    return downloadId;
  }

  @Override
  public int realmGet$downloadStatus() {
    return downloadStatus;
  }

  @Override
  public String realmGet$filePath() {
    return filePath;
  }

  @Override
  public void realmSet$downloadId(Long downloadId) {
    this.downloadId = downloadId;
  }

  @Override
  public void realmSet$downloadStatus(int downloadStatus) {
    this.downloadStatus = downloadStatus;
  }

  @Override
  public void realmSet$filePath(String filePath) {
    this.filePath = filePath;
  }

}
