/*
 * Gson model of the reply to sent beacons: the stamps found and any prizes won.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The stamps found by the beacons sent, and the prizes they won. FoundStamps$$Parcelable writes
 * prizes before stamps.
 */
public class FoundStamps {
    /**
     * Null when the response has no stamps key. FoundStamps$$Parcelable keeps null apart from an
     * empty list.
     */
    @Expose
    @SerializedName("stamps")
    public List<Stamp> stamps;

    /**
     * Null or empty when no prize was won.
     */
    @Expose
    @SerializedName("prizes")
    public List<Prize> prizes;
}
