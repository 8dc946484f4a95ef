/*
 * Keeps a process-wide map from episode id to whether that episode is on the playlist, filled from
 * loaded episodes and read with a fallback for ids not seen yet. Bulk loads through putEpisodes
 * stay silent. putEpisode, or a direct updatePlaylistState call with isNotify set, posts an
 * EpisodePlaylistEvent on the default EventBus only when the stored state changes.
 */
package ag.onsen.app.android.ui.cache;

import ag.onsen.app.android.bus.EpisodePlaylistEvent;
import ag.onsen.app.android.model.Episode;

import androidx.collection.LongSparseArray;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EpisodePlaylistCache {
    private static LongSparseArray<Boolean> onPlaylistStates = new LongSparseArray<>();

    public static boolean isOnPlaylist(Long episodeId, boolean defaultValue) {
        // A null from the map means the id was never stored, so the caller's default is used
        // instead.
        Boolean value = onPlaylistStates.get(episodeId, null);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static void putEpisodes(List<Episode> episodes) {
        if (episodes == null) {
            return;
        }

        for (Episode episode : episodes) {
            updatePlaylistState(episode.realmGet$id(), episode.realmGet$onPlaylist(), false);
        }
    }

    public static boolean putEpisode(Episode episode, boolean isNotify) {
        return updatePlaylistState(episode.realmGet$id(), episode.realmGet$onPlaylist(), isNotify);
    }

    public static boolean updatePlaylistState(Long episodeId, Boolean onPlaylist, boolean isNotify) {
        // Compares the new value with the stored one by reference. With no entry, get returns
        // null, so any non-null state counts as a change and, if requested, posts an event.
        boolean isStateChanged = (onPlaylist != EpisodePlaylistCache.onPlaylistStates.get(episodeId, null));
        EpisodePlaylistCache.onPlaylistStates.put(episodeId, onPlaylist);

        if (isStateChanged && isNotify) {
            EventBus.getDefault().post(new EpisodePlaylistEvent(episodeId, onPlaylist));
        }

        return isStateChanged;
    }
}
