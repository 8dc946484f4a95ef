/*
 * Realm object for one media file that Gson also parses. Its stored fields go through realmGet$
 * and realmSet$ accessors, while mediaUrl is a plain field kept out of the database.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_FileRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One media file of an episode. target names the platform it is for ("android" is the one the app
 * plays). mediaUrl is what the player streams; it is not stored in Realm, so a stored episode has
 * no mediaUrl until DownloadedFile.overrideEpisode sets it to the local file.
 */
public class File extends RealmObject implements ag_onsen_app_android_model_FileRealmProxyInterface {
    /**
     * Primary key, so it is unique among stored Files.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("target")
    public String target;

    @Expose
    @SerializedName("download_url")
    public String downloadUrl;

    @Ignore
    @Expose
    @SerializedName("media_url")
    public Uri mediaUrl;

    /**
     * Runs for Realm's proxy subclass too. The check hooks a managed proxy to its Realm context,
     * and a plain instance skips it.
     */
    public File() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Here the accessors read and set the fields directly. File$$Parcelable goes through them
     * rather than through the fields, so a managed proxy's stored values are used.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public String realmGet$target() {
        return target;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }

    @Override
    public String realmGet$downloadUrl() {
        return downloadUrl;
    }

    @Override
    public void realmSet$downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
