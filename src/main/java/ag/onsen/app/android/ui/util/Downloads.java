/*
 * Keeps the download list in step across the server API, Realm and a JSON copy in
 * SharedPreferences, and manages the matching DownloadedFile rows and files on disk.
 * fetchDownloads is the main path. The server list is given primary keys and saved as JSON, then
 * written over the Download table. After that, DownloadedFile rows missing from the list are
 * removed and hashtagList is copied back from the JSON. Any error falls back to the Realm cache.
 * Other methods create or delete single downloads, reset interrupted downloads, query Realm and
 * cache the splash image.
 */
package ag.onsen.app.android.ui.util;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Download;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.util.UserUtil;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.kobakei.spot.internal.PreferencesUtil;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

public class Downloads {

    /**
     * Registers the episode on the server, then stores the returned Download and makes sure it has
     * a DownloadedFile row.
     */
    public static Single<Download> createDownload(final Episode episode) {
        Single<Download> single = ApiClient.getApiService().postDownload(episode.realmGet$id());
        return single.map(new Func1<Download, Download>() {
            @Override
            public Download call(Download download) {
                // The key is generated before copyToRealmOrUpdate, which matches existing rows by
                // primary key, so calling this again updates the row instead of duplicating it.
                download.generatePrimaryKey();

                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(download);
                        // DownloadedFile がなければ未ダウンロード状態 (0) で作成しておく
                        RealmResults<DownloadedFile> downloadedFiles = findDownloadedFiles(realm, download.realmGet$id());

                        // Only the first registration creates the status-0 row. A repeat keeps the
                        // existing row and its status, so a finished download is not reset.
                        if (downloadedFiles.size() < 1) {
                            DownloadedFile downloadedFile = realm.createObject(DownloadedFile.class);
                            downloadedFile.realmSet$downloadId(download.realmGet$id());
                            downloadedFile.realmSet$downloadStatus(0);
                        }
                    }
                });
                realm.close();

                return download;
            }
        });
    }

    /**
     * Glide loads the image asynchronously. Only once the bitmap is ready is it written to a file
     * and the path handed to UserUtil. A failed load leaves the stored path unchanged.
     */
    public static void cacheSplashImage(final Context context,String imageUrl) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(imageUrl);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String splash = saveBitmapToFile(context,resource);
                UserUtil.setSplashFilePath(context,splash);
            }
        });
    }

    /**
     * The three maps run in order: keys and JSON, then Realm replacement, then orphan cleanup and
     * the hashtag restore. Errors from the API or from any step reach onErrorResumeNext, which
     * logs them and emits the Realm cache instead. Subscribers therefore get a list unless the
     * cache read itself fails.
     */
    public static Single<List<Download>> fetchDownloads(Context context) {
        return ApiClient.getApiService().getDownloads()
                .map(new DownloadStartFunc(context))
                .map(mapSingleFunc)
                .map(new DownloadStopFunc(context))
                .onErrorResumeNext(e -> {
                    Timber.e(e, "fetchDownloads(): ");
                    return loadCachedDownloads(context);
                });
    }

    /**
     * Pipeline step that binds a Context to saveDownloadsToPref.
     */
    private static class DownloadStartFunc implements Func1<List<Download>, List<Download>> {
        private final Context context;

        DownloadStartFunc(Context context) {
            this.context = context;
        }

        @Override
        public List<Download> call(List<Download> downloads) {
            return saveDownloadsToPref(context, downloads);
        }
    }

    /**
     * Pipeline step that binds a Context to removeOrphanedDownloadedFiles.
     */
    private static class DownloadStopFunc implements Func1<List<Download>, List<Download>> {
        private final Context context;

        DownloadStopFunc(Context context) {
            this.context = context;
        }

        @Override
        public List<Download> call(List<Download> downloads) {
            return removeOrphanedDownloadedFiles(context, downloads);
        }
    }

    /**
     * ダウンロードリストを Realm に保存して、Realm から取得したリストを返す。
     */
    private static final Func1<List<Download>, List<Download>> mapSingleFunc = new Func1<List<Download>, List<Download>>() {
        @Override
        public List<Download> call(List<Download> downloads) {
            // Deleting and inserting share one transaction, so readers never see an empty table.
            // Downloads missing from the server list disappear from Realm. The result is copied
            // out because managed objects become unusable after realm.close().
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // 一旦消してからまとめて追加する
            realm.delete(Download.class);
            List<Download> downloadList = realm.copyToRealmOrUpdate(downloads);
            realm.commitTransaction();
            List<Download> retList = realm.copyFromRealm(downloadList);
            realm.close();
            return retList;
        }
    };


    public static RealmResults<DownloadedFile> findDownloadedFiles(Realm realm, long downloadId) {
        RealmQuery<DownloadedFile> query = realm.where(DownloadedFile.class);
        return query.equalTo("downloadId", downloadId)
                .findAll();
    }


    public static RealmResults<Download> findDownloads(Realm realm, long id) {
        RealmQuery<Download> query = realm.where(Download.class);
        return query.equalTo("id", id)
                .findAll();
    }


    /**
     * Follows the program link to its episodes, so a download matches if any episode of its
     * program has this id.
     */
    public static RealmResults<Download> findByEpisodeId(Realm realm, long episodeId) {
        RealmQuery<Download> query = realm.where(Download.class);
        return query.equalTo("program.episodes.id", episodeId)
                .findAll();
    }


    /**
     * Returns the first DownloadedFile row for the download, or null if there is none.
     * createDownload keeps one row per download.
     */
    public static DownloadedFile findDownloadedFile(Realm r, long downloadId) {
        final RealmQuery<DownloadedFile> query = r.where(DownloadedFile.class);
        return query.equalTo("downloadId", downloadId)
                .findFirst();
    }


    public static long countDownloads(Realm r) {
        return r.where(Download.class).count();
    }


    /**
     * Changes the passed objects by generating their keys, then stores the whole list as JSON
     * under "download_key". A serialization failure is ignored and the list still continues down
     * the pipeline.
     */
    static List<Download> saveDownloadsToPref(Context context, List<Download> downloads) {
        for (Download download : downloads) {
            download.generatePrimaryKey();
        }
        try {
            PreferencesUtil.putString(context, "onsen", "download_key", new Gson().toJson(downloads));
        } catch (Exception e) {
        }
        return downloads;
    }

    /**
     * Runs after the Download table has been replaced, so every DownloadedFile row is checked
     * against the new server list. Rows whose downloadId matches no entry lose their file and
     * their row, all in one transaction. Each row scans the whole list, so the cost grows with
     * rows times downloads.
     */
    static List<Download> removeOrphanedDownloadedFiles(Context context, List<Download> downloads) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // 一覧にないダウンロードのファイルを削除
        for (DownloadedFile file : realm.where(DownloadedFile.class).findAll()) {
            Long downloadId = file.realmGet$downloadId();
            boolean delete = true;
            for (Download download : downloads) {
                // Compares boxed Long values with equals, so equal ids match even outside the
                // small range of cached Long instances.
                if (download.realmGet$id().equals(downloadId)) {
                    delete = false;
                    break;
                }
            }
            if (delete) {
                deleteDownloadContent(realm, downloadId);
            }
        }
        realm.commitTransaction();
        realm.close();

        try {
            // プリファレンスに保存したリストから hashtagList を補完する
            List<Download> pref = new Gson().fromJson(PreferencesUtil.getString(context, "onsen", "download_key", ""),
                    new TypeToken<List<Download>>(){}.getType());
            // Matches JSON entries to list entries by id and copies hashtagList across. Any
            // failure in parsing or in reaching a program is swallowed, and the list is returned
            // as it stands.
            if (pref != null && downloads != null) {
                for (Download d: pref) {
                    for (Download d2: downloads) {
                        if (d.realmGet$id().equals(d2.realmGet$id())) {
                            d2.realmGet$program().hashtagList = d.realmGet$program().hashtagList;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return downloads;
    }


    /**
     * Reads the row only when subscribed and returns a detached copy, or null when no row has this
     * id.
     */
    public static Single<Download> loadDownload(final long downloadId) {
        return Single.fromCallable(new Func0<Download>() {
            @Override
            public Download call() {
                Realm r = Realm.getDefaultInstance();
                final RealmQuery<Download> query = r.where(Download.class);
                query.equalTo("id", downloadId);
                List<Download> list = r.copyFromRealm(query.findAll());
                r.close();
                return (list.size() > 0) ? list.get(0) : null;
            }
        });
    }


    /**
     * Serves as the offline fallback for fetchDownloads. It reads every Download row as a detached
     * copy and repeats the hashtagList restore from the saved JSON.
     */
    public static Single<List<Download>> loadCachedDownloads(final Context context) {
        return Single.fromCallable(() -> {

            Realm realm = Realm.getDefaultInstance();

            List<Download> downloadList = realm.copyFromRealm(realm.where(Download.class).findAll());

            realm.close();

            try {
                // プリファレンスに保存したリストから hashtagList を補完する
                List<Download> pref = new Gson().fromJson(PreferencesUtil.getString(context, "onsen", "download_key", ""),
                        new TypeToken<List<Download>>(){}.getType());
                if (pref != null && downloadList != null) {
                    for (Download d: pref) {
                        for (Download d2: downloadList) {
                            if (d.realmGet$id().equals(d2.realmGet$id())) {

                                d2.realmGet$program().hashtagList = d.realmGet$program().hashtagList;

                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            return downloadList;
        });
    }

    /**
     * Resets interrupted downloads and sweeps the download directory. Both steps run inside one
     * transaction that commits only after the directory sweep, so the status changes are saved
     * together.
     */
    public static void refreshDownloads(Context context) {

        // ダウンロード情報
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<DownloadedFile> downloadedFiles =
                realm.where(DownloadedFile.class).findAll();

        // ダウンロード中 (1) のステータスを未ダウンロード (0) に戻す
        for (DownloadedFile file: downloadedFiles) {
            if (file.realmGet$downloadStatus() == 1) {
                // ダウンロード中のファイルを削除
                if (!TextUtils.isEmpty(file.realmGet$filePath())) {
                    file.deleteDownloadContent();
                }
                file.realmSet$downloadStatus(0);
            }
        }


        // 登録されていないファイルを削除
        File downloadDir = DownloadedFile.getDownloadDirectory(context);
        if (downloadDir != null) {
            // A file on disk is kept only when its path string equals the filePath of some
            // DownloadedFile row. Every other file in the directory is deleted.
            for (File f: downloadDir.listFiles()) {
                boolean delete = true;
                for (DownloadedFile file : downloadedFiles) {
                    if (!TextUtils.isEmpty(file.realmGet$filePath()) && f.getPath().equals(file.realmGet$filePath())) {
                        delete = false;
                        break;
                    }
                }

                if (delete) {
                    Timber.d("refresh find delete file file=" + f.getPath());
                    f.delete();
                }
            }
        }

        // 変更反映
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The server call uses the id of the program's latest episode, not the download id. The
     * Download rows and their content are removed locally only after the call succeeds, so a
     * failed request leaves local data untouched.
     */
    public static Single<Void> deleteDownload(final Download download) {
        Episode episode = download.realmGet$program().getLatestEpisode();
        return ApiClient.getApiService().removeDownload(episode.realmGet$id())
                .map(new Func1<Void, Void>() {
                    @Override
                    public Void call(Void aVoid) {
                        Realm r = Realm.getDefaultInstance();
                        r.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                findDownloads(realm, download.realmGet$id()).deleteAllFromRealm();
                                deleteDownloadContent(realm, download.realmGet$id());
                            }
                        });
                        r.close();
                        return null;
                    }
                });
    }


    /**
     * Must run inside an open transaction, because Realm requires one for deleteAllFromRealm; both
     * callers here call it within theirs. Files are removed first, then the rows.
     */
    static void deleteDownloadContent(Realm realm, long downloadId) {
        RealmResults<DownloadedFile> contents = Downloads.findDownloadedFiles(realm, downloadId);
        for (DownloadedFile content : contents) {
            content.deleteDownloadContent();
        }

        contents.deleteAllFromRealm();
    }


    /**
     * Always writes to the same file name in the app-private "imageSplashDir", so each splash
     * image replaces the previous one. The path is returned even when compressing or writing
     * failed.
     */
    private static String saveBitmapToFile(Context context,  Bitmap src) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        File directory = contextWrapper.getDir("imageSplashDir", Context.MODE_PRIVATE);
        File file = new File(directory, "imageSplash");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
