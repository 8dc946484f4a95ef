/*
 * Event content mapped from JSON with Gson, used by Playlist items of the event type. Its media
 * URL is the playable source, it always reports itself as free, it returns -1 for getOngenId, and
 * it counts as a movie only when its type equals "movie".
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prize implements Playlist.Content {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("media_url_android")
    public Uri mediaUrl;

    @Expose
    @SerializedName("banner")
    public ImageInfo banner;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("type")
    public String type;

    @Override
    public Uri getContentUrl() {
        return mediaUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Unboxes the Long id, so a prize without an id throws NullPointerException here.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Dereferences banner directly, so a prize without a banner throws NullPointerException.
     */
    public Uri getPlaceholderImageUrl() {
        return banner.url;
    }

    @Override
    public boolean isMovie() {
        // Comparing from the literal makes a null type simply non-movie rather than an exception.
        return "movie".equals(type);
    }

    @Override
    public long getOngenId() {
        return -1;
    }

    @Override
    public boolean isFree() {
        return true;
    }
}
