/*
 * Performer record that Gson fills from JSON and Realm stores under a String primary key. role,
 * name, id and realmKey also have realmGet$ and realmSet$ accessors for the Realm proxy interface.
 * isGuest reads role through the accessor rather than the field.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_PerformerRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Performer model class, either regular or guest.
 */
public class Performer extends RealmObject implements ag_onsen_app_android_model_PerformerRealmProxyInterface {

    /**
     * Values compared against role.
     */
    public static final String ROLE_GUEST = "guest";
    public static final String ROLE_REGULAR = "regular";

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("name_kana")
    @Expose
    public String nameKana;

    @SerializedName("role")
    @Expose
    public String role;

    @SerializedName("attended_content_titles")
    @Expose
    public List<String> attendedContentTitles;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("office")
    @Expose
    public String office;

    @SerializedName("display")
    @Expose
    public Boolean isDisplay;

    @SerializedName("display_role")
    @Expose
    public String displayRole;

    @SerializedName("display_order")
    @Expose
    public Integer displayOrder;

    @SerializedName("allow_like")
    @Expose
    public Boolean allowLike;

    @SerializedName("image_url")
    @Expose
    public Uri imageUrl;

    @SerializedName("favorite")
    @Expose
    public Boolean isFavorite;

    /**
     * Primary key for Realm; it has no Gson annotations, so JSON does not set it.
     */
    @PrimaryKey
    public String realmKey;

    /**
     * Required no-arg constructor, used by the Parcelable reader and by Realm.
     */
    public Performer() {
        // Only a RealmObjectProxy subclass gets its object context injected; a plain new Performer
        // skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null role yields false, since ROLE_GUEST.equals(null) is false.
     */
    public boolean isGuest() {
        return ROLE_GUEST.equals(realmGet$role());
    }

    // these are dummies for Realm proxy class
    @Override
    public Long realmGet$id() {
        return id;
    }
    /**
     * Each accessor reads or writes the plain field here; a Realm proxy subclass overriding them
     * is why callers such as isGuest go through them.
     */
    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }
    @Override
    public String realmGet$name() {
        return name;
    }
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
    @Override
    public String realmGet$role() {
        return role;
    }
    @Override
    public void realmSet$role(String role) {
        this.role = role;
    }
    @Override
    public String realmGet$realmKey() {
        return realmKey;
    }
    @Override
    public void realmSet$realmKey(String realmKey) {
        this.realmKey = realmKey;
    }

}
