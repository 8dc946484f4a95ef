/*
 * Holds one program record as a Realm-stored object that Gson fills from JSON, and derives
 * playback data from it. The playlist builders take episodes from episodes, stickyEpisodes or the
 * single episode field and wrap each in Playlist.Item.byNormal. The episode pickers and performer
 * helpers read those same lists. The realmGet$/realmSet$ accessors read and write the plain fields
 * directly; Program$$Parcelable and the Realm proxy interface go through them. Bundler lets a
 * Program be saved into a Bundle through Parceler wrapping.
 */
package ag.onsen.app.android.model;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_ProgramRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import onsen.player.R;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Serves as Playlist.Metadata, providing id, title, free flag, commercials, images and media count
 * to playlists.
 */
public class Program extends RealmObject
    implements Playlist.Metadata, ag_onsen_app_android_model_ProgramRealmProxyInterface {

    public static final String MEDIA_CATEGORY_TYPE_RADIO ="radio";
    public static final String MEDIA_CATEGORY_TYPE_MOVIE ="movie";
    public static final String MEDIA_CATEGORY_TYPE_LIVE ="live";

    /**
     * Gson maps each exposed field to the JSON key named in SerializedName. Boxed types such as
     * Long and Boolean keep null when the key is absent.
     */
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("title_kana")
    public String titleKana;

    @Expose
    @SerializedName("title_list")
    public List<String> titleList;

    @Expose
    @SerializedName("directory_name")
    public String directoryName;

    @Expose
    @SerializedName("directory_url")
    public String directoryUrl;

    @Expose
    @SerializedName("use_default_directory_url")
    public Boolean useDefaultDirectoryUrl;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("program_delivery")
    public Delivery programDelivery;

    @Expose
    @SerializedName("genre_list")
    public List<String> genreList;
    @Expose
    @SerializedName("medium_list")
    public List<String> mediumList;

    @Expose
    @SerializedName("hashtag_list")
    public List<String> hashtagList;

    @Expose
    @SerializedName("copyright")
    public String copyright;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("facebook_url")
    public String facebookUrl;

    /**
     * The JSON key is twitter, not twitter_url, so this field's name does not match its source
     * key.
     */
    @Expose
    @SerializedName("twitter")
    public String twitterUrl;

    @Expose
    @SerializedName("instagram_url")
    public String instagramUrl;

    @Expose
    @SerializedName("tiktok_url")
    public String tiktokUrl;

    @Expose
    @SerializedName("official_url")
    public String officialUrl;

    @Expose
    @SerializedName("line_url")
    public String lineUrl;

    @Expose
    @SerializedName("youtube_url")
    public String youtubeUrl;

    @Expose
    @SerializedName("has_guest")
    public Boolean hasGuest;

    @Expose
    @SerializedName("display_order")
    public Integer displayOrder;

    @Expose
    @SerializedName("display")
    public Boolean isDisplay;

    @Expose
    @SerializedName("sponsor_name")
    public String sponsorName;

    @Expose
    @SerializedName("spotify_title")
    public String spotifyTitle;

    @Expose
    @SerializedName("spotify_link")
    public String spotifyLink;

    @Expose
    @SerializedName("program_image")
    public ProgramImage programImage;

    /**
     * Commercials take the first media indexes, ahead of the program's own item, in the order used
     * by getPlaceholderImageUrl and containsMediaCount.
     */
    @Expose
    @SerializedName("commercials")
    public List<Commercial> commercials;

    @Expose
    @SerializedName("episodes")
    public RealmList<Episode> episodes;

    /**
     * A single episode, when present, overrides the list-based choice in getLatestEpisode,
     * getLastAvailableEpisode and getLatestPerformers.
     */
    @Expose
    @SerializedName("episode")
    public Episode episode;

    @Expose
    @SerializedName("performers")
    public RealmList<Performer> performers;

    @Expose
    @SerializedName("guests")
    public RealmList<Performer> guests;

    @Expose
    @SerializedName("related_programs")
    public List<Program> relatedPrograms;

    @Expose
    @SerializedName("media_category")
    public String mediaCategory;

    @Expose
    @SerializedName("free")
    public Boolean isFree;

    @Expose
    @SerializedName("premium_introduction_title")
    public String premiumIntroductionTitle;

    @Expose
    @SerializedName("premium_introduction_description")
    public String premiumIntroductionDescription;

    @Expose
    @SerializedName("favorite")
    public Boolean isFavorite;

    @Expose
    @SerializedName("new")
    public Boolean isNew;

    @Expose
    @SerializedName("brand_new")
    public Boolean isBrandNew;

    @Expose
    @SerializedName("new_info")
    public String newInfo;

    @Expose
    @SerializedName("new_info_date")
    public String newInfoDate;

    /**
     * Starts as false from the constructor, unlike the other Boolean flags, which start as null.
     */
    @Expose
    @SerializedName("event")
    public Boolean event;

    @Expose
    @SerializedName("has_event")
    public Boolean hasEvent;

    @Expose
    @SerializedName("sticky_episodes")
    public RealmList<Episode> stickyEpisodes;

    /**
     * Realm primary key. Unlike the other fields it carries no Expose or SerializedName
     * annotation.
     */
    @PrimaryKey
    public String realmKey;

    public Program(){
        realmSet$event(false);
    }

    /**
     * Unboxes id, so a program without an id throws NullPointerException here.
     */
    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * A missing free flag counts as free.
     */
    @Override
    public boolean isFree() {
        return realmGet$isFree() != null ? realmGet$isFree(): true;
    }

    @Override
    public List<Commercial> getCommercials() {
        return commercials;
    }

    /**
     * Decides from the first episode only: an empty list is playable, and a premium or bonus first
     * episode is not. The episodes list must be non-null here.
     */
    public boolean isPlayableForFreeUser() {
        if (realmGet$episodes().isEmpty()) {
            return true;
        }

        Episode episode = realmGet$episodes().get(0);
        if (episode.realmGet$isPremium()) {
            return false;
        }
        if (episode.realmGet$isBonus()) {
            return false;
        }

        return true;
    }

    /**
     * Maps a media index to an image. Indexes 0 to commercials.size()-1 pick that commercial's
     * imageUrl, while -1 and the last index mean the program itself and use programImage's
     * videoUrl. Example with 2 commercials: the count is 3, indexes 0 and 1 give commercial
     * images, -1 or 2 give the video image, and 3 or -2 log an error and fall back to the video
     * image.
     */
    @Override
    public Uri getPlaceholderImageUrl(int index) {
        final String url;
        // The out-of-range case is checked first. With null commercials the count is 1, so every
        // index either logs or takes the program branch and never reaches commercials.get.
        if (index < -1 || index >= containsMediaCount()) {
            Timber.e("index: %d is out of range. amount: %d", index, containsMediaCount());
            url = realmGet$programImage().realmGet$videoUrl();
        } else if (index == -1 || index == containsMediaCount() - 1) {
            url = realmGet$programImage().realmGet$videoUrl();
        } else {
            url = commercials.get(index).imageUrl;
        }

        // A null or empty URL becomes the placeholder drawable's resource id as a string, so
        // Uri.parse always receives text.
        return Uri.parse(url == null || url.isEmpty()
            ? String.valueOf(R.drawable.image_placeholder_loading)
            : url);
    }

    @Override
    public Uri getPlaylistThumbnailImageUrl() {
        // Uses the program image's banner URL as is, with no placeholder fallback.
        return Uri.parse(realmGet$programImage().realmGet$bannerUrl());
    }

    @Override
    public int containsMediaCount() {
        // The program itself always counts as one item and each commercial adds one, so null and
        // empty commercials both give 1.
        int count = 1;
        if (commercials != null) {
            count += commercials.size();
        }
        return count;
    }

    /**
     * Builds a playlist in one of three modes: every episode, one episode by id when episodeId is
     * positive, or the latest available episode otherwise. Lookup failures leave the playlist
     * empty instead of throwing. episodeId is unboxed, so it must not be null when allEpisodes is
     * false.
     */
    public Playlist getPlaylist(boolean allEpisodes, boolean ignoreFree, Long episodeId) {
        Playlist playlist = new Playlist();

        playlist.setProgramId(realmGet$id());

        if (allEpisodes) {
            // episodes wins whenever it is non-null, even if empty; stickyEpisodes is used only
            // when episodes is null.
            if (realmGet$episodes() != null) {
                for (Episode episode : realmGet$episodes()) {
                    playlist.addItem(Playlist.Item.byNormal(this, episode));
                }
            } else if (realmGet$stickyEpisodes() != null) {
                for (Episode episode : realmGet$stickyEpisodes()) {
                    playlist.addItem(Playlist.Item.byNormal(this, episode));
                }
            }

        } else {
            // Zero or negative ids mean no specific episode was requested.
            if(episodeId > 0){
                Playlist.Item item = null;
                try {
                    item = this.getPlaylistItem(episodeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    playlist.addItem(item);
                }
            } else {
                Playlist.Item item = getPlaylistItemContainsLatestAvailable(ignoreFree);
                if (item != null) {
                    playlist.addItem(item);
                }
            }
        }

        // An empty playlist, from any mode, gets this program as its metadata.
        if(playlist.size() == 0){
            playlist.setMetadata(this);
        }

        return playlist;
    }

    /**
     * Builds a one-episode playlist from the main episodes list. It returns null, not an empty
     * playlist, when the list is null or no id matches.
     */
    @Override
    public Playlist getPlaylist(long episodeId) {
        Playlist playlist = new Playlist();

        playlist.setProgramId(realmGet$id());

        try {
            playlist.addItem(this.getPlaylistItem(episodeId));
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }

        return playlist;
    }

    /**
     * Same as getPlaylist(long) but searches stickyEpisodes.
     */
    public Playlist getPlaylistForSticky(long episodeId) {
        Playlist playlist = new Playlist();

        playlist.setProgramId(realmGet$id());

        try {
            playlist.addItem(this.getPlaylistItemForSticky(episodeId));
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }

        return playlist;
    }

    /**
     * Linear search by id over episodes, throwing when the list is null or no id matches.
     */
    private Playlist.Item getPlaylistItem(long episodeId)
        throws Exception {
        if (realmGet$episodes() == null) {
            throw new Exception("episodes is null");
        }

        for (Episode episode : realmGet$episodes()) {
            if (episodeId == episode.realmGet$id().longValue()) {
                return Playlist.Item.byNormal(this, episode);
            }
        }

        throw new Exception("episodeId: " + episodeId + " is not found.");
    }


    private Playlist.Item getPlaylistItemForSticky(long episodeId)
        throws Exception {
        if (realmGet$stickyEpisodes() == null) {
            throw new Exception("episodes is null");
        }

        for (Episode episode : realmGet$stickyEpisodes()) {
            if (episodeId == episode.realmGet$id().longValue()) {
                return Playlist.Item.byNormal(this, episode);
            }
        }

        throw new Exception("episodeId: " + episodeId + " is not found.");
    }

    /**
     * Wraps the choice of getLatestEpisode, or returns null when the program has no episode at
     * all.
     */
    public Playlist.Item getPlaylistItemContainsLatest() {
        Episode episode = getLatestEpisode();

        if (episode == null) {
            return null;
        }

        return Playlist.Item.byNormal(this, episode);
    }

    /**
     * Same as getPlaylistItemContainsLatest but chooses with getLastAvailableEpisode, so whether
     * an episode is free can steer the pick.
     */
    public Playlist.Item getPlaylistItemContainsLatestAvailable(boolean ignoreFree) {
        Episode episode = getLastAvailableEpisode(ignoreFree);

        if (episode == null) {
            return null;
        }

        return Playlist.Item.byNormal(this, episode);
    }

    /**
     * The page addresses are built by appending directoryName or id to fixed prefixes; a null
     * value is appended as the text null.
     */
    public Uri getDetailPageUrl() {
        return Uri.parse("https://www.onsen.ag/app/program/" + realmGet$directoryName());
    }

    public Uri getSharePageUrl() {
        return Uri.parse("https://www.onsen.ag/program/" + realmGet$directoryName() + "/");
    }

    public Uri getEventPageUrl() {
        return Uri.parse("https://app.onsen.ag/api/events/" + realmGet$id());
    }

    /**
     * Joins every performer name with " / "; null or empty performers give an empty string.
     * Example: performers A and B give "A / B".
     */
    @Override
    public String getJoinedPerformersName() {
        if (realmGet$performers() == null || realmGet$performers().size() == 0) {
            return "";
        }

        StringBuilder ret = new StringBuilder();
        for (Performer performer : realmGet$performers()) {
            if (ret.length() > 0) {
                ret.append(" / ");
            }
            ret.append(performer.realmGet$name());
        }

        return ret.toString();
    }

    /**
     * Lists non-guest performers first. Only when highlightGuest is true does it append guests,
     * each wrapped in a font tag with a fixed colour. Example with host A and guest G: false gives
     * "A", while true gives "A / " followed by G inside that font markup.
     */
    public String getJoinedPersonalityGuestPerformersName(boolean highlightGuest) {
        if (realmGet$performers() == null || realmGet$performers().size() == 0) {
            return "";
        }

        StringBuilder ret = new StringBuilder();

        for (Performer performer : realmGet$performers()) {
            if (!performer.isGuest()) {
                if (ret.length() > 0) {
                    ret.append(" / ");
                }
                ret.append(performer.realmGet$name());
            }
        }

        if (highlightGuest) {
            for (Performer performer : realmGet$performers()) {
                if (performer.isGuest()) {
                    if (ret.length() > 0) {
                        ret.append(" / ");
                    }
                    ret.append("<font color='#1da1f2'>");
                    ret.append(performer.realmGet$name());
                    ret.append("</font>");
                }
            }
        }

        return ret.toString();
    }

    /**
     * Returns the single episode field when set. Otherwise it returns the first non-blocked
     * episode with an updatedOn date, scanning episodes, or stickyEpisodes only when episodes is
     * null or empty. If none qualifies it returns index 0 of that list, even if blocked, and it
     * returns null only when both lists are missing or empty.
     */
    public Episode getLatestEpisode() {
        if (episode != null)
           return episode;

        if (realmGet$episodes() != null && realmGet$episodes().size() > 0) {
            for (Episode episode : realmGet$episodes()) {
                if (episode.realmGet$isBlock()) continue;

                if (episode.realmGet$updatedOn() != null) {
                    return episode;
                }
            }
            return realmGet$episodes().get(0);

        } else if (realmGet$stickyEpisodes() != null && realmGet$stickyEpisodes().size() > 0) {
            for (Episode episode : realmGet$stickyEpisodes()) {
                if (episode.realmGet$isBlock()) continue;

                if (episode.realmGet$updatedOn() != null) {
                    return episode;
                }
            }
            return realmGet$stickyEpisodes().get(0);
        }

        return null;
    }

    /**
     * Unlike getLatestEpisode, only episodes is scanned and stickyEpisodes is never used. A
     * program with only sticky episodes therefore gives null unless the episode field is set.
     */
    public Episode getLastAvailableEpisode(boolean ignoreFree) {
        if (episode != null)
            return episode;

        if (realmGet$episodes() != null && realmGet$episodes().size() > 0) {
            // Each pass loosens the conditions of the previous one.
            for (Episode episode : realmGet$episodes()) {
                if (episode.realmGet$isBlock()) continue;

                // Pass 1 needs an episode that is not blocked, has a date, and is free unless
                // ignoreFree. Example with ignoreFree false and [blocked, dated paid, undated
                // free]: pass 1 finds nothing, pass 2 returns the dated paid episode, and the
                // undated free one is never reached.
                if (episode.realmGet$updatedOn() != null && (ignoreFree || episode.isFree())) {
                    return episode;
                }
            }


            // Pass 2 drops the free requirement but still needs a date.
            for (Episode episode : realmGet$episodes()) {
                if (episode.realmGet$isBlock()) continue;

                if (episode.realmGet$updatedOn() != null) {
                    return episode;
                }
            }

            // Pass 3 drops the date but restores the free requirement.
            for (Episode episode : realmGet$episodes()) {
                if (!episode.realmGet$isBlock() && (ignoreFree || episode.isFree())) {
                    return episode;
                }
            }

            // Pass 4 takes any non-blocked episode; if every episode is blocked the method returns
            // null.
            for (Episode episode : realmGet$episodes()) {
                if (episode.realmGet$isBlock()) continue;

                return episode;
            }
        }

        return null;
    }

    /**
     * With sticky episodes, returns a new unmanaged RealmList holding the sticky episodes first
     * and then the regular ones. Without them it returns the episodes field itself, which may be
     * null, and edits to that result change this program's list.
     */
    public RealmList<Episode> getTotalEpisodes() {
        if (realmGet$stickyEpisodes() != null) {
            RealmList<Episode> episodes = new RealmList<>();
            episodes.addAll(realmGet$stickyEpisodes());
            if (realmGet$episodes() != null) {
                episodes.addAll(realmGet$episodes());
            }

            return episodes;

        } else {
            return realmGet$episodes();
        }
    }

    /**
     * A null hasGuest reads as false.
     */
    public Boolean hasGuest(){
        return realmGet$hasGuest() != null ? realmGet$hasGuest(): false;
    }

    /**
     * Returns the guests list itself when it has entries, otherwise a new empty list, so callers
     * never get null.
     */
    public List<Performer> getLastedGuest(){
        List<Performer> perfs = realmGet$guests() != null && realmGet$guests().size() > 0 ? realmGet$guests() : null;

        if(perfs == null){
            perfs = new ArrayList<>();
        }

        return perfs;
    }

    /**
     * Prefers the non-guest performers of the single episode, or else of the first entry in
     * episodes. If that yields nothing, it falls back to the program-level performers, again
     * without guests. The result is never null.
     */
    public List<Performer> getLatestPerformers() {
        List<Performer> performers = null;

        if (episode != null) {
            performers = getPerformerListFilterGuest(episode.episodePerformers);
        } else if (realmGet$episodes() != null && realmGet$episodes().size() > 0) {
            performers = getPerformerListFilterGuest(realmGet$episodes().get(0).episodePerformers);
        }

        if (performers == null || performers.size() == 0) {
            performers = getPerformerListFilterGuest(realmGet$performers());
        }

        return performers;
    }

    /**
     * Copies, in order, performers whose role is not "guest". equals is called on role, so each
     * performer's role must be non-null. Null or empty input gives an empty list.
     */
    private List<Performer> getPerformerListFilterGuest(List<Performer> performers) {
        List<Performer> ret = new ArrayList<>();

        if (performers != null && performers.size() > 0) {
            for (Performer performer : performers) {
                if(performer.realmGet$role().equals("guest")){
                    continue;
                }
                ret.add(performer);
            }
        }

        return ret;
    }

    /**
     * These accessors read and write the fields directly. Program$$Parcelable goes through them,
     * so renaming a field means keeping its accessor pair intact.
     */
    @Override
    public String realmGet$realmKey() {
        return realmKey;
    }

    @Override
    public void realmSet$realmKey(String s) {
        realmKey = s;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$titleKana() {
        return titleKana;
    }

    @Override
    public String realmGet$directoryName() {
        return directoryName;
    }

    @Override
    public String realmGet$directoryUrl() {
        return directoryUrl;
    }

    @Override
    public Boolean realmGet$useDefaultDirectoryUrl() {
        return useDefaultDirectoryUrl;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Delivery realmGet$programDelivery() {
        return programDelivery;
    }

    @Override
    public String realmGet$copyright() {
        return copyright;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$facebookUrl() {
        return facebookUrl;
    }

    @Override
    public String realmGet$twitterUrl() {
        return twitterUrl;
    }

    @Override
    public String realmGet$instagramUrl() {
        return instagramUrl;
    }

    @Override
    public String realmGet$tiktokUrl() {
        return tiktokUrl;
    }

    @Override
    public String realmGet$officialUrl() {
        return officialUrl;
    }

    @Override
    public String realmGet$lineUrl() {
        return lineUrl;
    }

    @Override
    public String realmGet$youtubeUrl() {
        return youtubeUrl;
    }

    @Override
    public Boolean realmGet$hasGuest() {
        return hasGuest;
    }

    @Override
    public Integer realmGet$displayOrder() {
        return displayOrder;
    }

    @Override
    public Boolean realmGet$isDisplay() {
        return isDisplay;
    }

    @Override
    public String realmGet$sponsorName() {
        return sponsorName;
    }

    @Override
    public String realmGet$spotifyTitle() {
        return spotifyTitle;
    }

    @Override
    public String realmGet$spotifyLink() {
        return spotifyLink;
    }

    @Override
    public ProgramImage realmGet$programImage() {
        return programImage;
    }

    @Override
    public RealmList<Episode> realmGet$episodes() {
        return episodes;
    }

    @Override
    public RealmList<Performer> realmGet$performers() {
        return performers;
    }

    @Override
    public RealmList<Performer> realmGet$guests() {
        return guests;
    }

    @Override
    public String realmGet$mediaCategory() {
        return mediaCategory;
    }

    @Override
    public Boolean realmGet$isFree() {
        return isFree;
    }

    @Override
    public String realmGet$premiumIntroductionTitle() {
        return premiumIntroductionTitle;
    }

    @Override
    public String realmGet$premiumIntroductionDescription() {
        return premiumIntroductionDescription;
    }

    @Override
    public Boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public Boolean realmGet$isNew() {
        return isNew;
    }

    @Override
    public Boolean realmGet$isBrandNew() {
        return isBrandNew;
    }

    @Override
    public String realmGet$newInfo() {
        return newInfo;
    }

    @Override
    public String realmGet$newInfoDate() {
        return newInfoDate;
    }

    @Override
    public RealmList<Episode> realmGet$stickyEpisodes() {
        return stickyEpisodes;
    }

    @Override
    public Boolean realmGet$event() {
        return event;
    }

    @Override
    public Boolean realmGet$hasEvent() {
        return hasEvent;
    }

    @Override
    public void realmSet$id(Long aLong) {
        this.id = aLong;
    }

    @Override
    public void realmSet$title(String s) {
        this.title = s;
    }

    @Override
    public void realmSet$titleKana(String s) {
        this.titleKana = s;
    }

    @Override
    public void realmSet$directoryName(String s) {
        this.directoryName = s;
    }

    @Override
    public void realmSet$directoryUrl(String s) {
        this.directoryUrl = s;
    }

    @Override
    public void realmSet$useDefaultDirectoryUrl(Boolean aBoolean) {
        this.useDefaultDirectoryUrl = aBoolean;
    }

    @Override
    public void realmSet$description(String s) {
        this.description = s;
    }

    @Override
    public void realmSet$programDelivery(Delivery delivery) {
        this.programDelivery = delivery;
    }

    @Override
    public void realmSet$copyright(String s) {
        this.copyright = s;
    }

    @Override
    public void realmSet$email(String s) {
        this.email = s;
    }

    @Override
    public void realmSet$facebookUrl(String s) {
        this.facebookUrl = s;
    }

    @Override
    public void realmSet$twitterUrl(String s) {
        this.twitterUrl = s;
    }

    @Override
    public void realmSet$instagramUrl(String s) {
        this.instagramUrl = s;
    }

    @Override
    public void realmSet$tiktokUrl(String s) {
        this.tiktokUrl = s;
    }

    @Override
    public void realmSet$officialUrl(String s) {
        this.officialUrl = s;
    }

    @Override
    public void realmSet$lineUrl(String s) {
        this.lineUrl = s;
    }

    @Override
    public void realmSet$youtubeUrl(String s) {
        this.youtubeUrl = s;
    }

    @Override
    public void realmSet$hasGuest(Boolean aBoolean) {
        this.hasGuest = aBoolean;
    }

    @Override
    public void realmSet$displayOrder(Integer integer) {
        this.displayOrder = integer;
    }

    @Override
    public void realmSet$isDisplay(Boolean aBoolean) {
        this.isDisplay = aBoolean;
    }

    @Override
    public void realmSet$sponsorName(String s) {
        this.sponsorName = s;
    }

    @Override
    public void realmSet$spotifyTitle(String s) {
        this.spotifyTitle = s;
    }

    @Override
    public void realmSet$spotifyLink(String s) {
        this.spotifyLink = s;
    }

    @Override
    public void realmSet$programImage(ProgramImage programImage) {
        this.programImage = programImage;
    }

    @Override
    public void realmSet$episodes(RealmList<Episode> episodes) {
        this.episodes = episodes;
    }

    @Override
    public void realmSet$performers(RealmList<Performer> performers) {
        this.performers = performers;
    }

    @Override
    public void realmSet$guests(RealmList<Performer> guests) { this.guests = guests; }

    @Override
    public void realmSet$mediaCategory(String s) {
        this.mediaCategory = s;
    }

    @Override
    public void realmSet$isFree(Boolean aBoolean) {
        this.isFree = aBoolean;
    }

    @Override
    public void realmSet$premiumIntroductionTitle(String s) {
        this.premiumIntroductionTitle = s;
    }

    @Override
    public void realmSet$premiumIntroductionDescription(String s) {
        this.premiumIntroductionDescription = s;
    }

    @Override
    public void realmSet$isFavorite(Boolean aBoolean) {
        this.isFavorite = aBoolean;
    }

    @Override
    public void realmSet$isNew(Boolean aBoolean) {
        this.isNew = aBoolean;
    }

    @Override
    public void realmSet$isBrandNew(Boolean aBoolean) {
        this.isBrandNew = aBoolean;
    }

    @Override
    public void realmSet$newInfo(String s) {
        this.newInfo = s;
    }

    @Override
    public void realmSet$newInfoDate(String s) {
        this.newInfoDate = s;
    }

    @Override
    public void realmSet$stickyEpisodes(RealmList<Episode> episodes) {
        this.stickyEpisodes = episodes;
    }

    @Override
    public void realmSet$event(Boolean aBoolean) {
        this.event = aBoolean;
    }

    @Override
    public void realmSet$hasEvent(Boolean aBoolean) {
        this.hasEvent = aBoolean;
    }

    /**
     * Lets icepick save and restore a Program in a Bundle by wrapping it with Parceler, which goes
     * through Program$$Parcelable, and unwrapping it on restore.
     */
    public static class Bundler implements icepick.Bundler<Program> {
        @Override
        public Program get(String key, Bundle bundle) {
            return Parcels.unwrap(bundle.getParcelable(key));
        }

        @Override
        public void put(String key, Program value, Bundle bundle) {
            bundle.putParcelable(key, Parcels.wrap(value));
        }
    }
}
