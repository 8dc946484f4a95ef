/*
 * Gson-mapped news item: id, title, description, publish date and a banner ImageInfo.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class News {

    /**
     * String constant declared here; this class does not itself read it.
     */
    public static final String BANNER_VERSION_KEY_H198 = "h198";

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("published_at")
    @Expose
    public Date publishedAt;

    @SerializedName("banner")
    @Expose
    public ImageInfo banner;

    public News() {
    }

}
