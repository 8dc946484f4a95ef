/*
 * Manages per-user local state. clearUser wipes a user's footprint in sequence: sleep timer,
 * notifications, downloaded files, the whole default Realm, the timetable cache, the stored
 * credential, AppPref and UserPref, WebView cache, cookies and the API token. Last, it erases the
 * "onsen" preferences file. The remaining methods each read or write one key in that same file, so
 * clearPreferences erases them too, or query and delete PlayedEpisode rows, each opening and
 * closing its own Realm instance.
 */
package ag.onsen.app.android.util;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Credential;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.pref.UserPrefSpotRepository;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.sleeptimer.SleepTimerManager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import io.github.kobakei.spot.internal.PreferencesUtil;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserUtil {

    //ユーザー情報を削除する
    public static void clearUser(Context context) {
        //スリープタイマーを止める
        SleepTimerManager.cancelTimer(context);

        //通知を全部消す
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        manager.cancelAll();

        //ダウンロードしたファイルも全部
        File storageDir = DownloadedFile.getDownloadDirectory(context);
        if (null != storageDir) {
            // Only direct entries of the download directory are deleted.
            for (File file : storageDir.listFiles()) {
                file.delete();
            }
        }

        //RealmDelete
        Realm realm = Realm.getDefaultInstance();
        // deleteAll empties every Realm model class, PlayedEpisode included; it must run inside a
        // write transaction, and close releases this thread's reference to the default instance.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();

        //ユーザーキーの削除
        // The key goes with the whole "onsen" file in clearPreferences below.
        PreferencesUtil.getString(context, "onsen", "user_key", "");

        //タイムテーブルキャッシュ消しておく
        TimetableCacheManager.resetInstance();

        //Credentialをクリアしておく
        Credential credential = CredentialSpotRepository.getEntity(context);
        // The credential is reset and written back instead of removed, so later reads from
        // CredentialSpotRepository get the reset entity rather than the old one.
        credential.reset();
        CredentialSpotRepository.putEntity(context, credential);

        AppPref appPref = AppPrefSpotRepository.load(context);
        appPref.reset();
        AppPrefSpotRepository.save(context, appPref);

        UserPref userPref = UserPrefSpotRepository.load((context));
        userPref.clear();
        UserPrefSpotRepository.save(context, userPref);

        //Cache Deleteは本体をつかう
        (new WebView(context)).clearCache(true);

        //Cookie Delete
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21, removeAllCookies clears asynchronously and flush writes the store to disk;
        // earlier versions wrap the older removal calls in a CookieSyncManager so the change is
        // synced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        // clear ApiClient access token
        ApiClient.clearAccessToken();

        //クリアしておく
        clearPreferences(context);
    }

    /**
     * Before the app restarts for a newly signed-in user: the timetable cache of the previous user
     * is dropped, as at process start.
     */
    public static void prepareRestart() {
        TimetableCacheManager.resetInstance();
    }

    /**
     * After sign-in: the timetable cache reloads, so favorites follow the account now stored in
     * UserPref.
     */
    public static void updateUserState(Context context) {
        TimetableCacheManager.getInstance().updateTimetableCacheRequest(context);
    }

    //Preferenceクリア
    public static void clearPreferences(Context context) {
        // clear drops every key in the "onsen" file, including those written by the setters below.
        // apply updates memory at once and writes to disk asynchronously. clearUser calls this
        // last, so anything earlier steps left in this file is erased as well.
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns "" when nothing was stored, for example after clearPreferences; the string is stored
     * and returned without parsing.
     */
    public static String getUpdatedDialogDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        return prefs.getString("KEY_UPDATED_DIALOG_DATE", "");
    }

    public static void setUpdatedDialogDate(Context context, String time) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_UPDATED_DIALOG_DATE", time);
        editor.apply();
    }

    public static String getUpdatedSplashDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        return prefs.getString("KEY_UPDATED_SPLASH_DATE", "");
    }

    public static void setUpdatedSplashDate(Context context, String time) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_UPDATED_SPLASH_DATE", time);
        editor.apply();
    }

    public static int getPlayedEpisodeCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        // Defaults to 0 when never written.
        return prefs.getInt("played_episode_count", 0);
    }

    /**
     * The value replaces what was stored; nothing is added here.
     */
    public static void setPlayedEpisodeCount(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("played_episode_count", count);
        editor.apply();
    }

    public static String getSplashFilePath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        return prefs.getString("KEY_SPLASH_FILE_PATH", "");
    }

    public static void setSplashFilePath(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_SPLASH_FILE_PATH", path);
        editor.apply();
    }

    /**
     * The credential is persisted before its token is handed to ApiClient, so requests made
     * afterwards carry it.
     */
    public static void saveCredential(Context context, Credential credential) {
        CredentialSpotRepository.putEntity(context, credential);
        ApiClient.setAccessToken(credential.accessToken);
    }

    public static List<String> getShowedDialogIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        // With nothing stored, "".split("-") gives [""], which the cleanup below turns into an
        // empty list, while "3-7" gives ["3", "7"]. IDs come back as strings, not Longs, and
        // cleanup runs only when the first element is empty.
        String str_id = prefs.getString("KEY_SHOWED_DIALOG_ID", "");
        //Stringを"-"でスプリットしてList<String>化
        List<String> array = new ArrayList<>(Arrays.asList(str_id.split("-")));
        //Listの０番目が存在する、かつ０番目が空文字なら
        //空文字とnullを持った要素をListから全部削除する
        if (array.size() > 0 && array.get(0).equals("")) {
            //不正な値を削除
            array.removeAll(Arrays.asList("", null));
        }
        return array;
    }

    public static void clearShowedDialogIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_SHOWED_DIALOG_ID", "");
        editor.apply();
    }

    /**
     * 一度、表示したダイアログのIDをSharedPreferenceに文字列として保存する
     * IDとIDの間を"-"で繋げて複数のIDを記憶することができるようにしておく
     *
     * @param context コンテキスト
     * @param id      表示したダイアログのID
     */
    public static void addShowedDialogId(Context context, Long id) {
        // IDs are appended without a duplicate check: starting from "", adding 3, 7 and 3 stores
        // "3", then "3-7", then "3-7-3".
        SharedPreferences prefs = context.getSharedPreferences("onsen", Context.MODE_PRIVATE);
        //保存してあるID群を取ってくる
        String str_id = prefs.getString("KEY_SHOWED_DIALOG_ID", "");
        // TextUtils.isEmpty treats null and "" alike, so the first ID gets no leading dash.
        if (TextUtils.isEmpty(str_id)) {
            //保存されたIDが無かったら、そのまま
            str_id = String.valueOf(id);
        } else {
            //保存してたら、"-"を繋げてIDを増やす
            str_id += "-" + id;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("KEY_SHOWED_DIALOG_ID", str_id);
        editor.apply();
    }

    public static List<PlayedEpisode> getPlayedEpisodes() {
        final Realm realm = Realm.getDefaultInstance();
        try {
            // copyFromRealm returns detached copies, which stay readable after the finally block
            // closes the instance.
            return realm.copyFromRealm(
                    realm.where(PlayedEpisode.class).findAll()
            );
        } finally {
            realm.close();
        }
    }

    public static void clearPlayedEpisodes() {
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Removes every PlayedEpisode row in one transaction; with none stored it commits no
        // change.
        realm.where(PlayedEpisode.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    public static void deletePlayedEpisode(PlayedEpisode episode) {
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmQuery<PlayedEpisode> query = realm.where(PlayedEpisode.class);
        // Matching on the "id" field instead of using the passed object lets a detached copy, such
        // as one from getPlayedEpisodes, be passed; if no row matches, the transaction commits
        // with nothing deleted.
        query.equalTo("id", episode.getId());
        PlayedEpisode target = query.findFirst();
        if (null != target) {
            target.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }
}
