/*
 * Realm-stored bookmark of a position in an episode, held in seconds. Helpers turn that position
 * into milliseconds or an mm:ss string. Field access goes through the realmGet$ and realmSet$
 * methods so that a Realm proxy subclass can redirect reads and writes to the database.
 */
package ag.onsen.app.android.model;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_BookmarkRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

public class Bookmark extends RealmObject implements ag_onsen_app_android_model_BookmarkRealmProxyInterface {

    public long episodeId;

    public long time;

    public Bookmark() {
        // let a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getTimeMilliseconds() {
        // For example, a time of 90 gives 90000 ms.
        return realmGet$time() * 1000;
    }

    public String timeAsReadable() {
        // Minutes are not wrapped at 60, so 3725 seconds reads as 62:05. Minute counts above 99
        // simply widen the text.
        long m = realmGet$time() / 60;
        long s = realmGet$time() % 60;
        return String.format(Locale.JAPAN, "%02d:%02d", m, s);
    }

    public Bookmark(long episodeId, long time) {
        // let a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Uses the setters rather than the fields so that a managed proxy stores the values.
        realmSet$episodeId(episodeId);
        realmSet$time(time);
    }

    @Override
    public long realmGet$episodeId() {
        return episodeId;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$episodeId(long value) {
        episodeId = value;
    }

    @Override
    public void realmSet$time(long value) {
        time = value;
    }
}
