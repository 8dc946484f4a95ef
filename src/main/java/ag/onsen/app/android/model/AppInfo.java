/*
 * Gson model for app info JSON. The "android" object maps to Version, whose boxed required_version
 * reads as null when absent.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("android")
    @Expose
    public Version androidVersion;

    public static class Version {
        @SerializedName("required_version")
        @Expose
        public Integer requiredVersion;
    }
}
