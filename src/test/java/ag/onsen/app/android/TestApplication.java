/*
 * Subclasses MyApplication so that each Robolectric test gets a process-like fresh start. onCreate
 * clears static fields by reflection through set, then runs the app's own start, then registers a
 * bound PlaybackService. The order matters: the resets must come before super.onCreate, because
 * that call installs the very defaults being cleared.
 */
package ag.onsen.app.android;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.ui.cache.EpisodePlaylistCache;
import ag.onsen.app.android.ui.cache.EventsFavoriteCache;
import ag.onsen.app.android.ui.view.dialog.MaintenanceDialog;
import ag.onsen.app.android.ui.service.PlaybackService;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import androidx.collection.LongSparseArray;

import butterknife.internal.DebouncingOnClickListener;

import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and the start command: Robolectric gives each test a new application
 * but keeps static state between tests, where a device would start a new process. This clears what
 * MyApplication.onCreate expects a new process to have clear (the default EventBus it installs, the
 * services ApiClient caches, ButterKnife's click debounce, the beacon library's and the
 * maintenance dialog's singletons, the favourite and playlist caches), gives the device an
 * ANDROID_ID, runs the app's own onCreate, and
 * then does what Android does on bindService: creates the bound PlaybackService and hands its
 * binder to the caller.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        set(EventBus.class, "defaultInstance", null);
        set(ApiClient.class, "apiService", null);
        set(ApiClient.class, "authService", null);
        // ButterKnife's click debounce is a static flag that a posted runnable turns back on.
        set(DebouncingOnClickListener.class, "enabled", true);
        set(BeaconManager.class, "sInstance", null);
        set(MaintenanceDialog.class, "instance", null);
        set(EventsFavoriteCache.class, "favoriteStates", new LongSparseArray<Boolean>());
        set(EpisodePlaylistCache.class, "onPlaylistStates", new LongSparseArray<Boolean>());
        // A fixed ANDROID_ID is written only when none is set, so an id a test already put there
        // stays.
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0d15ea5e");
        }
        // The app's own start runs after every reset, so what it installs statically lands in the
        // cleared fields rather than being wiped afterwards.
        super.onCreate();

        Intent playback = new Intent(this, PlaybackService.class);
        // Android calls onServiceDisconnected only when the service dies, not on unbindService.
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        // Robolectric.setupService creates the service and runs its onCreate immediately. The
        // binder from onBind is registered under the PlaybackService component, so a later
        // bindService for that component receives it.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlaybackService.class),
                Robolectric.setupService(PlaybackService.class).onBind(playback));
    }

    /**
     * Writes a static field by name, ignoring access modifiers. Passing null as the target works
     * because every field named in onCreate is static.
     */
    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the start at once with IllegalStateException,
            // instead of leaving stale state for the next test.
            throw new IllegalStateException(e);
        }
    }
}
