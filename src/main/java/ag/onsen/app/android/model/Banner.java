/*
 * Gson model of a banner with image, ad link, title and program id. id and program_id start at 0,
 * so they stay 0 rather than null when the JSON omits them.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @Expose
    @SerializedName("id")
    public Long id = 0L;

    @Expose
    @SerializedName("banner_image_url")
    public String bannerImageUrl;

    @Expose
    @SerializedName("ad_url")
    public String adUrl;

    @Expose
    @SerializedName("program_id")
    public Long program_id = 0L;

    @Expose
    @SerializedName("title")
    public String title;

    public Banner() {
    }
}
