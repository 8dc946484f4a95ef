package ag.onsen.app.android.bus;

import ag.onsen.app.android.model.RemotePlaylist;

import java.util.List;

public class RefreshListEvent {
    private List<RemotePlaylist> playlists;

    /**
     * Keeps the caller's list itself, so later changes to it show through getRemotePlaylists.
     */
    public RefreshListEvent(List<RemotePlaylist> item) {
        this.playlists = item;
    }

    public List<RemotePlaylist> getRemotePlaylists() {
        return playlists;
    }
}
