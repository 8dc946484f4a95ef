/*
 * Maps a search tag from JSON: an id that starts at 0, a name, and the timetable programs found
 * under the key "programs".
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTag {
    @Expose
    @SerializedName("id")
    public Long id = 0l;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("programs")
    public List<TimetableProgram> timetablePrograms;
}
