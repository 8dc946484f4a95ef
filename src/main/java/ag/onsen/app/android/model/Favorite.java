/*
 * Gson model of one favorite performer, with a constructor that takes a performer's id, name, like
 * permission and office.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A performer in the user's favorites, as the favorites list returns it, or built from a
 * Performer when the user taps its favorite toggle.
 */
public class Favorite {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("office")
    public String office;

    /**
     * Whether the performer may be liked; the favorite toggle is shown only when this is set.
     */
    @Expose
    @SerializedName("allow_like")
    public boolean allowLike;

    /**
     * Gson builds instances through this no-argument constructor.
     */
    public Favorite() {
    }

    /**
     * Mind the argument order: allowLike comes before office, unlike the field order.
     */
    public Favorite(Long id, String name, boolean allowLike, String office) {
        this.id = id;
        this.name = name;
        this.allowLike = allowLike;
        this.office = office;
    }
}
