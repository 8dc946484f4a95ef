/*
 * Gson model wrapping the "beacons" JSON array as a list of Beacon objects.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Beacons {

    @SerializedName("beacons")
    @Expose
    public List<Beacon> beacons;
}
