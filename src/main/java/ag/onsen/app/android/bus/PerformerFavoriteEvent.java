/*
 * Event carrying only one public boolean favorite flag.
 */
package ag.onsen.app.android.bus;

public class PerformerFavoriteEvent {

    public boolean favorite;

    public PerformerFavoriteEvent(boolean favorite) {
        this.favorite = favorite;
    }

}
