/*
 * Maps one stamp from JSON: id, title, description and an ImageInfo image, as listed in a
 * StampBook's stamps.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stamp {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("image")
    public ImageInfo image;
}
