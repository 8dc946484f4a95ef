/*
 * Realm-stored playback state for an episode, keyed by the id from JSON "ongen_id", with a
 * stop-time string and a watched flag. Public getters go through the realmGet$ accessors, so a
 * Realm proxy supplies stored values. They turn nulls into defaults: -1 for the id and false for
 * watched.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_PlayedEpisodeRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PlayedEpisode extends RealmObject implements ag_onsen_app_android_model_PlayedEpisodeRealmProxyInterface {

    @PrimaryKey
    @SerializedName("ongen_id")
    @Expose
    private Long id;

    @SerializedName("time_stop")
    @Expose
    private String timeStop;

    @SerializedName("watched")
    @Expose
    private Boolean watched;

    public PlayedEpisode() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The context is injected before the realmSet$ calls; the primitive watched is boxed into
     * Boolean when stored.
     */
    public PlayedEpisode(Long id, String timeStop, boolean watched) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$timeStop(timeStop);
        realmSet$watched(watched);
    }

    public long getId() {
        // A null id gives -1, so callers cannot tell a missing id from a real -1.
        return realmGet$id() != null ? realmGet$id() : -1;
    }

    public String getTimeStop() {
        return realmGet$timeStop();
    }

    public void setTimeStop(String timeStop) {
        realmSet$timeStop(timeStop);
    }

    public boolean isWatched() {
        // A null watched counts as false.
        return Boolean.TRUE.equals(realmGet$watched());
    }

    // these are dummies for Realm proxy class
    public Long realmGet$id() {
        return id;
    }
    public String realmGet$timeStop() {
        return timeStop;
    }
    public Boolean realmGet$watched() {
        return watched;
    }

    public void realmSet$id(Long id) {
        this.id = id;
    }
    public void realmSet$timeStop(String timeStop) {
        this.timeStop = timeStop;
    }
    public void realmSet$watched(Boolean watched) {
        this.watched = watched;
    }
}
