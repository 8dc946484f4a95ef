/*
 * Maps a stamp book from JSON: id, uuid, an ImageInfo banner and its list of Stamp entries, each
 * left null when the JSON lacks it.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StampBook {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("banner")
    public ImageInfo banner;

    @Expose
    @SerializedName("stamps")
    public List<Stamp> stamps;
}
