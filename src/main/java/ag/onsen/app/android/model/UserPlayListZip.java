/*
 * Bundles a default playlist and a user into one immutable holder. The playlist list is taken from
 * the default playlist's episodes at construction.
 */
package ag.onsen.app.android.model;

import java.util.List;

public class UserPlayListZip {
    private final User user;
    private final List<RemotePlaylist> playlists;
    private final PlaylistDefault playlistDefault;

    public UserPlayListZip(final PlaylistDefault playlistDefault, final User user) {
        this.playlistDefault = playlistDefault;
        // playlistDefault must be non-null. The episodes reference is captured once, so
        // reassigning playlistDefault.episodes later does not show up in getPlaylists.
        this.playlists = playlistDefault.episodes;
        this.user = user;
    }

    public PlaylistDefault getPlaylistDefault() {
        return playlistDefault;
    }

    public List<RemotePlaylist> getPlaylists() {
        return playlists;
    }

    public User getUser() {
        return user;
    }
}
