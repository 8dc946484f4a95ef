/*
 * Gson model of one event as the API returns it, with two helpers for the event list: whether the
 * event has ended at a given time, and whether it is pinned on top.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import ag.onsen.app.android.ui.util.DateUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Gson model for an event (event, campaign, livecast or in-app game, told apart by type).
 * Event$$Parcelable writes the fields in its own order, so a new field here must also be added to
 * both its read and its write.
 */
public class Event {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * "event", "campaign", "livecast" or "in_app_game".
     */
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("location")
    public String location;

    @Expose
    @SerializedName("link_url")
    public Uri linkUrl;

    /**
     * Null when the response has no stamp_rally_ids key. Event$$Parcelable keeps null apart from
     * an empty list.
     */
    @Expose
    @SerializedName("stamp_rally_ids")
    public List<Long> stampRallyIds;

    /**
     * Boxed, so null (key missing) stays apart from false. Event$$Parcelable writes a null marker
     * for it.
     */
    @Expose
    @SerializedName("favorite")
    public Boolean isFavorite;

    /**
     * A sticky event is shown as the banner on top of the event list while it has not ended.
     */
    @Expose
    @SerializedName("sticky")
    public Boolean isSticky;

    @Expose
    @SerializedName("starts_at")
    public Date startAt;

    /**
     * Null means the event has no end, so it never counts as ended.
     */
    @Expose
    @SerializedName("ends_at")
    public Date endAt;

    @Expose
    @SerializedName("published_at")
    public Date publishedAt;

    /**
     * When set, only the date of startAt is shown, not its time.
     */
    @Expose
    @SerializedName("hide_starts_at_time")
    public boolean hideStartsAtTime;

    /**
     * Primitive, so a missing key leaves it false.
     */
    @Expose
    @SerializedName("hide_ends_at_time")
    public boolean hideEndsAtTime;

    @Expose
    @SerializedName("banner")
    public ImageInfo banner;

    @Expose
    @SerializedName("favorite_banner")
    public ImageInfo favoriteBanner;

    /**
     * Ended once now has reached endAt, the same boundary the event list uses for its "ended"
     * header.
     */
    public boolean isEnded(long now) {
        // For example, with endAt at 10,000 ms, a now of 9,999 gives false and a now of 10,000
        // gives true.
        return now >= DateUtil.toMillis(endAt);
    }

    public boolean isDisplayOnTop() {
        // A null isSticky counts as not sticky.
        return Boolean.TRUE.equals(isSticky);
    }
}
