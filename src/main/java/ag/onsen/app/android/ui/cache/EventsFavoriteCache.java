/*
 * Keeps a process-wide map from event id to favorite flag, filled from loaded events and from
 * EventFavoriteEvent messages handed in by the caller, and read with a fallback for unknown ids.
 * Unlike the playlist cache it posts nothing, and each put simply overwrites the stored flag.
 */
package ag.onsen.app.android.ui.cache;

import ag.onsen.app.android.bus.EventFavoriteEvent;
import ag.onsen.app.android.model.Event;

import androidx.collection.LongSparseArray;

import java.util.List;

public class EventsFavoriteCache {
    private static LongSparseArray<Boolean> favoriteStates = new LongSparseArray<>();

    public static boolean isFavorite(Long episodeId, boolean defaultValue) {
        Boolean value = favoriteStates.get(episodeId, null);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Nothing in this class registers with the EventBus, so the flag changes only if a caller
     * passes the event in.
     */
    public static void onFavoriteEvent(EventFavoriteEvent event) {
        EventsFavoriteCache.favoriteStates.put(event.eventId, event.favorite);
    }

    public static void putEvent(Event event) {
        EventsFavoriteCache.favoriteStates.put(event.id, event.isFavorite);
    }

    public static void putEvents(List<Event> events) {
        if (events == null) {
            return;
        }

        for (Event event : events) {
            favoriteStates.put(event.id, event.isFavorite);
        }
    }
}
