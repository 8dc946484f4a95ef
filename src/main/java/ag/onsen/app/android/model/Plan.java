/*
 * Gson-mapped plan with id, title, description, an active flag and a type string.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("active")
    @Expose
    public Boolean active;

    @SerializedName("type")
    @Expose
    public String type;

    public Plan() {
    }

}
