/*
 * Gson model of two id lists, one of favorite programs and one of favorite performers, carrying no
 * other data.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ids of every program and performer in the user's favorites. A list is null when the
 * response has no key for it.
 */
public class Favorites {
    @Expose
    @SerializedName("program_ids")
    public List<Long> programIds;

    @Expose
    @SerializedName("performer_ids")
    public List<Long> performerIds;
}
