/*
 * Holds one episode as parsed from JSON and stored in Realm. Each annotated field maps a JSON key
 * through Gson, and id is the Realm primary key. Most fields are reached through realmGet$ and
 * realmSet$ pairs, so a Realm proxy subclass can route them to the database, and both the helper
 * methods and Episode$$Parcelable use those pairs. The helpers pick the file meant for Android,
 * join guest names, and answer Playlist.Content questions such as the playable URL and the ongen
 * id.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_EpisodeRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 音声情報
 */
public class Episode extends RealmObject implements Playlist.Content, ag_onsen_app_android_model_EpisodeRealmProxyInterface {
    private static final String VALUE_PLAYER_END = "-1";
    @PrimaryKey
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("media_type")
    public String mediaType;
    /**
     * Private with no Realm accessor pair; Episode$$Parcelable reaches it by name through
     * reflection, as it does timeStop, expiring and ongenId.
     */
    @Expose
    @SerializedName("isPlayed")
    private Boolean isPlayed;
    /**
     * Playback position, which the constructor sets to 0.
     */
    @Expose
    @SerializedName("time_stop")
    private Long timeStop;
    @Expose
    @SerializedName("downloadable")
    public Boolean downloadable;
    /** 期限間近かどうか */
    @Expose
    @SerializedName("expiring")
    private Boolean expiring;
    /** 再生リストから取得した情報*/
    @Expose
    @SerializedName("on_playlist")
    public Boolean onPlaylist;
    /** 音声がブロックされているかどうか*/
    @Expose
    @SerializedName("block")
    public Boolean isBlock;
    /** エピソードのファイル一覧 */
    @Expose
    @SerializedName("episode_files")
    public RealmList<File> episodeFiles;

    /** 説明 */
    @Expose
    @SerializedName("description")
    public String description;
    /** 更新日 */
    @Expose
    @SerializedName("updated_on")
    public Date updatedOn;
    /** 番組 */
    @Expose
    @SerializedName("program")
    public Program program;
    /** newアイコンを表示 */
    @Expose
    @SerializedName("new")
    public Boolean isNew;
    /** 音声タイトル */
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("sticky")
    public Boolean isSticky;
    /**
     * Null when the JSON has no ongen_id; getOngenId then reports -1 and isEpisodePlayed reports
     * false.
     */
    @Expose
    @SerializedName("ongen_id")
    private Long ongenId;
    @Expose
    @SerializedName("free")
    public Boolean isFree;
    @Expose
    @SerializedName("bonus")
    public Boolean isBonus;
    /** 音声プレミア */
    @Expose
    @SerializedName("premium")
    public Boolean isPremium;
    /** 音声イベント */
    @Expose
    @SerializedName("event")
    public Boolean hasEvent;

    /**
     * May be null or empty, and getJoinedGuestsName, getLastedGuest and hasGuest each handle both
     * cases.
     */
    @Expose
    @SerializedName("guests")
    public RealmList<Guest> guests;
    /** ゲスト情報有無 */
    @Expose
    @SerializedName("has_guest")
    public Boolean hasGuest;
    /** 出演者情報 */
    @Expose
    @SerializedName("episode_performers")
    public List<Performer> episodePerformers;

    //-=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=-
    // Lifecycle
    //-=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=-
    public Episode() {
        // A Realm proxy needs its object context before the realmSet$ calls below, which it may
        // override, so the injection runs first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A fresh object gets false for these flags and 0 for timeStop, while isFree, hasGuest, id
        // and the text and reference fields stay null.
        realmSet$onPlaylist(false);
        realmSet$isBonus(false);
        realmSet$isPremium(false);
        realmSet$isSticky(false);
        // isPlayed and downloadable have no accessor pair in this class, so they are assigned
        // directly.
        isPlayed = false;
        realmSet$timeStop(Long.valueOf(0));
        downloadable = false;
        realmSet$expiring(false);
        realmSet$isNew(false);
        realmSet$hasEvent(false);
        realmSet$isBlock(false);
    }
    //-=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=-
    // Public method
    //-=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=- -=-
    @Override
    public boolean isMovie() {
        // Only the exact string "movie" counts, and a null mediaType gives false because equals is
        // called on the literal.
        return "movie".equals(realmGet$mediaType());
    }
    /* Content インターフェースの実装メソッド */

    @Override
    public Uri getContentUrl() {
        // Null when no file targets Android, which is the same case isStopBroadcasting reports.
        File file = getSuitableFile();
        return file != null ? file.mediaUrl : null;
    }

    @Override
    public boolean isFree() {
        return realmGet$isFree();
    }

    @Override
    public long getOngenId() {
        // The null check keeps a null Long from being unboxed. For example, a null ongenId gives
        // -1 and an ongenId of 42 gives 42.
        return realmGet$ongenId() != null ? realmGet$ongenId() : -1;
    }

    @Override
    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    /* /Content インターフェースの実装メソッド */

    /** 指定のongen IDで再生中かどうか*/
    public boolean isEpisodePlayed(final long ongenEpisodeId, final boolean isPlaying) {
        // True only when this episode has an ongen id, it equals ongenEpisodeId, and isPlaying is
        // set. For example, ongenId 42 with (42, true) gives true and with (42, false) gives
        // false. A null ongenId gives false for any input, without unboxing.
        return realmGet$ongenId() != null && ongenEpisodeId == realmGet$ongenId() && isPlaying;
    }

    /** 再生履歴の設定*/
    public void setIsPlayed(final boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    /** 再生履歴を取得*/
    public boolean isPlayed() {
        return isPlayed;
    }

    /** 再生位置を設定*/
    public void setTimeStop(final long time) {
        realmSet$timeStop(Long.valueOf(time));
    }

    /** 再生位置を取得*/
    public long getTimeStop() {
        return realmGet$timeStop();
    }

    /** ダウンロードURLを取得 */
    public String getDownloadFilePath() {
        // getSuitableFile runs up to three times here, each a fresh scan of the file list. The
        // result is the Android file's download URL, or null when there is no such file or it has
        // no URL.
        if (getSuitableFile() != null && getSuitableFile().realmGet$downloadUrl() != null) {
            return getSuitableFile().realmGet$downloadUrl();
        } else {
            return null;
        }
    }

    /** ダウンロード期限判定*/
    public Boolean getExpiring() {
        return realmGet$expiring();
    }

    /** ゲスト名を「 / 」区切りでつないで返します*/
    public String getJoinedGuestsName() {
        // Returns an empty string, not null, when the list is null or empty.
        String joinedGuestName = "";
        if (realmGet$guests() != null && realmGet$guests().size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (Guest guest : (RealmList<Guest>) realmGet$guests()) {
                // The separator goes only between names, so guests A, B and C give "A / B / C" and
                // a single guest gives just its name.
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(guest.realmGet$name());
            }
            joinedGuestName = builder.toString();
        }
        return joinedGuestName;
    }

    /** ゲスト一覧を取得（なければ空のリスト） */
    public List<Guest> getLastedGuest() {
        // A non-empty list comes back as the episode's own list, not a copy, so changes to it
        // reach the episode. A null or empty list gives a new, detached ArrayList.
        return realmGet$guests() != null && realmGet$guests().size() > 0 ? (RealmList<Guest>) realmGet$guests() : new ArrayList<Guest>();
    }

    /**
     * 停波中かどうか
     */
    public boolean isStopBroadcasting() {
        // True when no file targets Android, including when the file list is null.
        return getSuitableFile() == null;
    }

    /** Android向けのファイル情報を取得*/
    public File getSuitableFile() {
        // Returns the first file whose target is exactly "android"; later matches are ignored, and
        // a null target never matches.
        if (realmGet$episodeFiles() == null) {
            return null;
        }
        for (File file : (RealmList<File>) realmGet$episodeFiles()) {
            if ("android".equals(file.realmGet$target())) {
                return file;
            }
        }
        return null;
    }

    /**
     * The accessor pairs below only read and write the plain fields here. The helper methods above
     * go through them, so a Realm proxy that overrides them sees those reads and writes.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$ongenId(Long ongenId) {
        this.ongenId = ongenId;
    }

    @Override
    public Long realmGet$ongenId() {
        return ongenId;
    }

    @Override
    public void realmSet$isFree(Boolean isFree) {
        this.isFree = isFree;
    }

    @Override
    public Boolean realmGet$isFree() {
        return isFree;
    }

    @Override
    public void realmSet$isBonus(Boolean isBonus) {
        this.isBonus = isBonus;
    }

    @Override
    public Boolean realmGet$isBonus() {
        return isBonus;
    }


    @Override
    public void realmSet$timeStop(Long timeStop) {
        this.timeStop = timeStop;
    }

    @Override
    public Long realmGet$timeStop() {
        return timeStop;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$onPlaylist(Boolean onPlaylist) {
        this.onPlaylist = onPlaylist;
    }

    @Override
    public Boolean realmGet$onPlaylist() {
        return onPlaylist;
    }


    @Override
    public void realmSet$isNew(Boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public Boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public void realmSet$isPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override
    public Boolean realmGet$isPremium() {
        return isPremium;
    }

    @Override
    public Boolean realmGet$hasEvent() {
        return hasEvent;
    }

    @Override
    public void realmSet$hasEvent(Boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    @Override
    public Boolean realmGet$isSticky() {
        return isSticky;
    }

    @Override
    public void realmSet$isSticky(Boolean isSticky) {
        this.isSticky = isSticky;
    }

    @Override
    public Program realmGet$program() {
        return program;
    }

    @Override
    public void realmSet$program(Program program) {
        this.program = program;
    }

    @Override
    public Boolean realmGet$isBlock() {
        return isBlock;
    }

    @Override
    public void realmSet$isBlock(Boolean isBlock) {
        this.isBlock = isBlock;
    }

    /**
     * Returns a raw RealmList, which is why callers cast it to RealmList<File>.
     */
    @Override
    public RealmList realmGet$episodeFiles() {
        return episodeFiles;
    }

    @Override
    public void realmSet$episodeFiles(RealmList episodeFiles) {
        this.episodeFiles = episodeFiles;
    }

    @Override
    public Boolean realmGet$expiring() {
        return expiring;
    }

    @Override
    public void realmSet$expiring(Boolean expiring) {
        this.expiring = expiring;
    }

    public Boolean hasGuest() {
        // An explicit hasGuest flag wins, and only when it is null does the guest list decide. For
        // example, a null flag with two guests gives true, while a false flag with two guests
        // gives false.
        return realmGet$hasGuest() != null ? realmGet$hasGuest() : getLastedGuest().size() > 0;
    }

    @Override
    public Boolean realmGet$hasGuest() {
        return hasGuest;
    }

    @Override
    public void realmSet$hasGuest(Boolean hasGuest) {
        this.hasGuest = hasGuest;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$guests(RealmList list) {
        this.guests = list;
    }

    @Override
    public RealmList realmGet$guests() {
        return guests;
    }

    @Override
    public void realmSet$updatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public Date realmGet$updatedOn() {
        return updatedOn;
    }

    @Override
    public String realmGet$mediaType() {
        return mediaType;
    }

    @Override
    public void realmSet$mediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
