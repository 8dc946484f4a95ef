/*
 * Holds one game's data as parsed by Gson from the JSON keys named in each @SerializedName, and
 * presents it to the player as Playlist.Metadata built around its prizes. The playlist methods
 * pick a prize from prizes and wrap it with Playlist.Item.byEvent, while image lookups fall back
 * to the prize banner. The nested Bundler stores a Game in a Bundle through Parceler, which relies
 * on Game$$Parcelable.
 */
package ag.onsen.app.android.model;

import android.net.Uri;
import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class Game implements Playlist.Metadata {
    @SerializedName("prize_delivery_ends_at")
    @Expose
    public Date prizeDeliveryEndsAt;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("prize_delivery_status")
    @Expose
    public String prizeDeliveryStatus;
    @SerializedName("starts_at")
    @Expose
    public Date startsAt;
    @SerializedName("published_at")
    @Expose
    public Date publishedAt;
    @SerializedName("prize_banner")
    @Expose
    public ImageInfo prizeBanner;
    @SerializedName("prize_title")
    @Expose
    public String prizeTitle;
    @SerializedName("prizes")
    @Expose
    public List<Prize> prizes;
    @SerializedName("stamp_book")
    @Expose
    public StampBook stampBook;
    @SerializedName("prize_description")
    @Expose
    public String prizeDescription;
    @SerializedName("link_url")
    @Expose
    public Uri linkUrl;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("ends_at")
    @Expose
    public Date endsAt;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("prize_deliverable")
    @Expose
    public Boolean prizeDeliverable;
    @SerializedName("event_id")
    @Expose
    public Integer eventId;
    @SerializedName("description")
    @Expose
    public String description;

    /**
     * Builds a playlist holding only the prize with the given id, or returns null if it is not found.
     */
    @Override
    public Playlist getPlaylist(long prizeId) {
        Playlist p = new Playlist();
        // Any exception from the lookup, including a null prizes list or an unknown id, is logged
        // at debug level and turned into a null return.
        try {
            p.addItem(getPlaylistItem(prizeId));
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
        return p;
    }

    /**
     * Scans prizes in order and returns an item for the first prize whose id equals prizeId;
     * throws if the list is null or has no match.
     */
    private Playlist.Item getPlaylistItem(long prizeId) throws Exception {
        if (prizes == null) {
            throw new Exception("prizes is null");
        }
        for (Prize prize : prizes) {
            if (prizeId == prize.id) {
                return Playlist.Item.byEvent(this, prize);
            }
        }
        throw new Exception("prizeId: " + prizeId + " is not found.");
    }

    @Override
    public long getId() {
        // Unboxes the Long id, so a null id throws NullPointerException.
        return id;
    }

    @Override
    public int containsMediaCount() {
        // Always reports one media entry, which bounds the index check in getPlaceholderImageUrl.
        return 1;
    }

    @Override
    public List<Commercial> getCommercials() {
        return null;
    }

    @Override
    public Uri getPlaceholderImageUrl(int position) {
        // Indices from 0 up to containsMediaCount() take the prize's own placeholder; anything
        // else, such as -1, logs a warning and uses the banner URL.
        if (position > -1 && position <= containsMediaCount()) {
            Prize p = prizes.get(position);
            return p.getPlaceholderImageUrl();
        }
        Timber.w("index: %d is out of range. amount: %d", position, containsMediaCount());
        return prizeBanner.url;
    }

    @Override
    public Uri getPlaylistThumbnailImageUrl() {
        // Passing -1 always takes the out-of-range branch, so the thumbnail is the prize banner
        // URL, after a warning.
        return getPlaceholderImageUrl(-1);
    }

    @Override
    public String getTitle() {
        return prizeTitle;
    }

    @Override
    public String getJoinedPerformersName() {
        return "";
    }

    @Override
    public boolean isFree() {
        return true;
    }

    /**
     * Builds a playlist starting with the first prize of the game.
     */
    public Playlist getPlaylist() {
        Playlist p = new Playlist();
        p.addItem(Playlist.Item.byEvent(this, prizes.get(0)));
        return p;
    }

    /**
     * Returns -1 both when prizes is null and when the prize is not in the list.
     */
    public int indexOf(Prize prize) {
        if (prizes == null) {
            Timber.w("prizes is null!");
            return -1;
        }
        return prizes.indexOf(prize);
    }

    public static class Bundler implements icepick.Bundler<Game> {
        @Override
        public void put(String key, Game value, Bundle bundle) {
            // Parcels.wrap produces the Game$$Parcelable wrapper; get unwraps it back to the Game.
            bundle.putParcelable(key, Parcels.wrap(value));
        }

        @Override
        public Game get(String key, Bundle bundle) {
            return Parcels.unwrap(bundle.getParcelable(key));
        }
    }
}
