/*
 * Event holding an event id and a favorite flag. Constructing one also passes it straight to
 * EventsFavoriteCache.onFavoriteEvent.
 */
package ag.onsen.app.android.bus;

import ag.onsen.app.android.ui.cache.EventsFavoriteCache;

public class EventFavoriteEvent {
    public Long eventId;
    public Boolean favorite;

    public EventFavoriteEvent(Long eventId, Boolean favorite) {
        this.eventId = eventId;
        this.favorite = favorite;
        EventsFavoriteCache.onFavoriteEvent(this);
    }
}
