/*
 * Gson model for one ranged beacon, identified by its uuid, major and minor together.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A beacon found while ranging, sent inside Beacons. Two beacons are the same when uuid, major
 * and minor all match.
 */
public class Beacon {
    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("major")
    public Integer major;

    @Expose
    @SerializedName("minor")
    public Integer minor;

    /**
     * Gson builds instances through this no-argument constructor.
     */
    public Beacon() {
    }

    /**
     * The int arguments are boxed into the Integer fields, so a beacon built here never has a null
     * major or minor.
     */
    public Beacon(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }
}
