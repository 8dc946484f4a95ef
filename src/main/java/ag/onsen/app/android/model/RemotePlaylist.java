/*
 * Maps a nullable playlist id together with the Program it refers to.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemotePlaylist {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("program")
    public Program program;
}
