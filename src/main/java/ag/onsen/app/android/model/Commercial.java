/*
 * Gson model of a commercial: its free-play count and its media, image and link URLs.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Commercial {

    @SerializedName("number_free_play")
    @Expose
    public int numberFreePlay;
    @SerializedName("media_url")
    @Expose
    public String mediaUrl;
    @SerializedName("image_url")
    @Expose
    public String imageUrl;
    @SerializedName("link_url")
    @Expose
    public String linkUrl;
    @SerializedName("media_type")
    @Expose
    public String mediaType;

    /**
     * Matches only the exact lowercase "movie". Calling equals on the literal keeps a null
     * mediaType false instead of throwing.
     */
    public boolean isMovie() {
        return "movie".equals(mediaType);
    }
}
