/*
 * Terms agreement state bound from the version and agreed JSON keys; reset() returns it to version
 * 0 and not agreed.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserTerms {

    @SerializedName("version")
    @Expose
    public Integer version;

    @SerializedName("agreed")
    @Expose
    public Boolean agreed;

    public void reset() {
        version = 0;
        agreed = false;
    }

}
