package ag.onsen.app.android.ui.util;

import ag.onsen.app.android.model.Bookmark;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class Bookmarks {

    /**
     * Allows at most 3 bookmarks per episode. The count is checked before the duplicate lookup, so
     * re-adding an existing time at the limit still throws.
     */
    public static void addBookmark(long episodeId, long time) throws BookmarkTooManyRegistrationException {
        if (findBookmarks(episodeId).size() >= 3){
            throw new BookmarkTooManyRegistrationException();
        }
        Realm r = Realm.T0();
        final RealmQuery<Bookmark> query = r.a1(Bookmark.class);
        query.d("episodeId", episodeId);
        query.d("time", time);
        Bookmark bookmark = query.g();
        // If a bookmark with the same episode and time already exists, nothing is written.
        if (bookmark == null) {
            bookmark = new Bookmark(episodeId, time);
            final Bookmark b = bookmark;
            r.Q0(new Realm.Transaction() {
                @Override
                public void a(Realm realm) {
                    realm.G0(b);
                }
            });
        }
        r.close();
    }

    /**
     * Matches by episodeId and time, so any object with those two values removes the stored row.
     * If nothing matches, nothing happens.
     */
    public static void removeBookmark(Bookmark bookmark) {
        Realm r = Realm.T0();
        final RealmQuery<Bookmark> query = r.a1(Bookmark.class);
        query.d("episodeId", bookmark.realmGet$episodeId());
        query.d("time", bookmark.realmGet$time());
        final Bookmark b = query.g();
        if (b != null) {
            r.Q0(new Realm.Transaction() {
                @Override
                public void a(Realm realm) {
                    b.deleteFromRealm();
                }
            });
        }
        r.close();
    }

    public static List<Bookmark> findBookmarks(long episodeId) {
        Realm r = Realm.T0();
        final RealmQuery<Bookmark> query = r.a1(Bookmark.class);
        query.d("episodeId", episodeId);
        List<Bookmark> bookmarks = r.D0(query.f());
        r.close();
        return bookmarks;
    }

    public static class BookmarkTooManyRegistrationException extends Exception {
    }
}
