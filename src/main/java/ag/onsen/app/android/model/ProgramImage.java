/*
 * Holds a program's image and video URLs as a Realm-stored object keyed by id, and is also filled
 * from JSON by Gson through the @Expose and @SerializedName names. The realmGet$ and realmSet$
 * methods implement the Realm proxy interface; here they read and write the fields directly, and
 * the Parcel wrapper uses them instead of touching the fields.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_ProgramImageRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ProgramImage extends RealmObject implements ag_onsen_app_android_model_ProgramImageRealmProxyInterface {
    /**
     * The Realm primary key, so objects stored with the same id refer to the same row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("details_url")
    public String detailsUrl;

    @Expose
    @SerializedName("recommended_banner_url")
    public String recommendedBannerUrl;

    @Expose
    @SerializedName("banner_url")
    public String bannerUrl;

    @Expose
    @SerializedName("video_url")
    public String videoUrl;

    /**
     * When the instance is a Realm proxy subclass, its object context is injected at construction;
     * a plain instance skips this step.
     */
    public ProgramImage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These accessors are what the Parcel wrapper calls, so each getter and setter must stay
     * paired with its own field.
     */
    @Override
    public String realmGet$bannerUrl() {
        return bannerUrl;
    }

    @Override
    public String realmGet$detailsUrl() {
        return detailsUrl;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$recommendedBannerUrl() {
        return recommendedBannerUrl;
    }

    @Override
    public String realmGet$videoUrl() {
        return videoUrl;
    }

    @Override
    public void realmSet$bannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public void realmSet$detailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$recommendedBannerUrl(String recommendedBannerUrl) {
        this.recommendedBannerUrl = recommendedBannerUrl;
    }

    @Override
    public void realmSet$videoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
