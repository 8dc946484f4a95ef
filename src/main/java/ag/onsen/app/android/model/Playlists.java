/*
 * Gson-mapped pairing of the auto-delete setting with a list of episode ids, serialized under the
 * auto_delete_on_playlist and episode_ids names.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlists {

    @SerializedName("auto_delete_on_playlist")
    @Expose
    public Boolean autoDelete;

    @SerializedName("episode_ids")
    @Expose
    public List<Long> ids;

    public Playlists(Boolean autoDelete, List<Long> ids) {
        this.autoDelete = autoDelete;
        this.ids = ids;
    }
}
