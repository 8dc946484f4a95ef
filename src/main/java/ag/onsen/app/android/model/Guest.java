/*
 * Describes a guest or regular performer, filled by Gson from the JSON keys given in
 * @SerializedName and stored by Realm with realmKey as primary key. The realmGet$ and realmSet$
 * methods read and write the plain id, name and realmKey fields, and Guest$$Parcelable calls them
 * for those three fields.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_GuestRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class Guest extends RealmObject implements ag_onsen_app_android_model_GuestRealmProxyInterface {

    public static final String ROLE_REGULAR = "regular";
    public static final String ROLE_GUEST = "guest";
    @SerializedName("role")
    @Expose
    public String role;
    @SerializedName("name_kana")
    @Expose
    public String nameKana;
    @SerializedName("display_role")
    @Expose
    public String displayRole;
    @SerializedName("attended_content_titles")
    @Expose
    public List<String> attendedContentTitles;
    @SerializedName("image_url")
    @Expose
    public Uri imageUrl;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("display_order")
    @Expose
    public Integer displayOrder;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("display")
    @Expose
    public Boolean isDisplay;
    /**
     * Realm primary key; it carries no Gson annotations, unlike the JSON-mapped fields above.
     */
    @PrimaryKey
    public String realmKey;

    public Guest() {
        // Realm proxies need their state set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Plain getters and setters over the fields; these bodies touch no Realm storage themselves.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$realmKey() {
        return realmKey;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$realmKey(String realmKey) {
        this.realmKey = realmKey;
    }
}
