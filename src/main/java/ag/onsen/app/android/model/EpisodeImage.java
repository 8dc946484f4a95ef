/*
 * Holds one image entry of an episode as parsed from JSON: display order, id, display flag and
 * URL, each of which may be null.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeImage {
    @Expose
    @SerializedName("display_order")
    public Integer displayOrder;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("display")
    public Boolean display;
    @Expose
    @SerializedName("url")
    public Uri url;
}
