/*
 * Gson-mapped default playlist: an id, an auto-delete flag and its episode list, carried through a
 * Parcel by PlaylistDefault$$Parcelable.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistDefault {
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("auto_delete_on_playlist")
    public Boolean autoDeleteOnPlaylist;

    @Expose
    @SerializedName("episodes")
    public List<RemotePlaylist> episodes;
}
