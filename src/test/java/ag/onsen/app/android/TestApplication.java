package ag.onsen.app.android;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.ui.service.PlaybackService;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and the start command: Robolectric gives each test a new application
 * but keeps static state between tests, where a device would start a new process. This clears what
 * MyApplication.onCreate expects a new process to have clear (the default EventBus it installs, the
 * services ApiClient caches), gives the device an ANDROID_ID, runs the app's own onCreate, and
 * then does what Android does on bindService: creates the bound PlaybackService and hands its
 * binder to the caller.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        clear(EventBus.class, "defaultInstance");
        clear(ApiClient.class, "apiService");
        clear(ApiClient.class, "authService");
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0d15ea5e");
        }
        super.onCreate();

        Intent playback = new Intent(this, PlaybackService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlaybackService.class),
                Robolectric.setupService(PlaybackService.class).onBind(playback));
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
