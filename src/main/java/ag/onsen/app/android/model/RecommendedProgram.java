/*
 * Maps a recommended program's id and image URL from JSON; id starts at 0, so it stays 0 when the
 * JSON has no id key.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedProgram {
    @Expose
    @SerializedName("id")
    public Long id = 0l;

    @Expose
    @SerializedName("program_image_url")
    public String program_image_url;
}
