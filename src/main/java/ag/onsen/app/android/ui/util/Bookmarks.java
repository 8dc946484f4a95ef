/*
 * Stores bookmark times per episode in the default Realm, with at most three per episode. A
 * bookmark is identified by the pair of episode id and time. Each method opens and closes its own
 * Realm instance, and reads return detached copies.
 */
package ag.onsen.app.android.ui.util;

import ag.onsen.app.android.model.Bookmark;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class Bookmarks {

    public static void addBookmark(long episodeId, long time) throws BookmarkTooManyRegistrationException {
        // The limit check runs before the duplicate lookup, so re-adding an existing time to an
        // episode that already has three bookmarks also throws. Otherwise an existing pair is left
        // as it is and no new row is written.
        if (findBookmarks(episodeId).size() >= 3){
            throw new BookmarkTooManyRegistrationException();
        }
        Realm r = Realm.getDefaultInstance();
        final RealmQuery<Bookmark> query = r.where(Bookmark.class);
        query.equalTo("episodeId", episodeId);
        query.equalTo("time", time);
        Bookmark bookmark = query.findFirst();
        if (bookmark == null) {
            bookmark = new Bookmark(episodeId, time);
            final Bookmark b = bookmark;
            r.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(b);
                }
            });
        }
        r.close();
    }

    /**
     * Looks the row up again by episode id and time, so a detached copy, such as one returned by
     * findBookmarks, can be passed in. Nothing happens if no row matches.
     */
    public static void remove(Bookmark bookmark) {
        Realm r = Realm.getDefaultInstance();
        final RealmQuery<Bookmark> query = r.where(Bookmark.class);
        query.equalTo("episodeId", bookmark.realmGet$episodeId());
        query.equalTo("time", bookmark.realmGet$time());
        final Bookmark b = query.findFirst();
        if (b != null) {
            r.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    b.deleteFromRealm();
                }
            });
        }
        r.close();
    }

    public static List<Bookmark> findBookmarks(long episodeId) {
        Realm r = Realm.getDefaultInstance();
        final RealmQuery<Bookmark> query = r.where(Bookmark.class);
        query.equalTo("episodeId", episodeId);
        // copyFromRealm detaches the results, so the list stays readable after the Realm is closed
        // on the next line.
        List<Bookmark> bookmarks = r.copyFromRealm(query.findAll());
        r.close();
        return bookmarks;
    }

    /**
     * Thrown by addBookmark when the episode already has three bookmarks.
     */
    public static class BookmarkTooManyRegistrationException extends Exception {
    }
}
