/*
 * Gson-mapped image description with a url, a string-keyed map of Version entries, an integer
 * geometry list and an updated_at date. Version carries the same fields except the map, and both
 * have public no-arg constructors that the Parcelable readers call.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImageInfo {

    @Expose
    @SerializedName("url")
    public Uri url;

    @Expose
    @SerializedName("versions")
    public HashMap<String, Version> versions;

    @Expose
    @SerializedName("geometry")
    public List<Integer> geometry;

    @Expose
    @SerializedName("updated_at")
    public Date updatedAt;

    public static class Version {

        @Expose
        @SerializedName("url")
        public Uri url;

        @Expose
        @SerializedName("geometry")
        public List<Integer> geometry;

        @Expose
        @SerializedName("updated_at")
        public Date updatedAt;

        //these are for Parceler
        public Version() {
        }

    }

    //these are for Parceler
    public ImageInfo() {
    }

}
