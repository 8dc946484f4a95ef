/*
 * Application subclass that sets up process-wide services in onCreate: Realm storage, debug
 * logging, the shared API client, the default event bus and the saved access token. It then resets
 * the timetable cache, stops the sleep timer and refreshes downloads. The order matters, because
 * the token can only be applied after ApiClient.init has created its interceptor.
 */
package ag.onsen.app.android;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Credential;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.model.migration.OnsMigration;
import ag.onsen.app.android.ui.cache.TimetableCacheManager;
import ag.onsen.app.android.ui.sleeptimer.SleepTimerManager;
import ag.onsen.app.android.ui.util.Downloads;
import ag.onsen.app.android.util.ExtDebugTree;

import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.logging.HttpLoggingInterceptor;

import onsen.player.BuildConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import timber.log.Timber;

public class MyApplication extends MultiDexApplication {
    static {
        // Runs once when the class loads, before any activity inflates layouts. Only pre-Lollipop
        // devices need AppCompat to load vector drawables from resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Realm comes first so the default configuration is set before any later step can open a
        // Realm.
        initRealm();

        StethoWrapper.initStetho(this);

        if (BuildConfig.DEBUG) {
            Timber.plant(new ExtDebugTree());
        }

        // ANDROID_ID is handed to the authorization interceptor as the device identifier. Request
        // and response bodies are logged only in debug builds; release builds log nothing.
        ApiClient.init(
                BuildConfig.API_BASE_URL,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                HttpLoggingInterceptor.Logger.DEFAULT,
                BuildConfig.DEBUG ?
                        HttpLoggingInterceptor.Level.BODY :
                        HttpLoggingInterceptor.Level.NONE);

        // Installs this configuration as EventBus.getDefault(). EventBus throws if a default
        // instance already exists, so this must run before any getDefault() call. Events that have
        // no subscriber are dropped silently.
        EventBusBuilder builder = EventBus.builder();
        builder.logNoSubscriberMessages(false);
        builder.sendNoSubscriberEvent(false);
        builder.installDefaultEventBus();

        Credential credential = CredentialSpotRepository.getEntity(this);
        // This must follow ApiClient.init, because setAccessToken uses the interceptor that init
        // creates. A stored token is restored only when one is present.
        if (credential.hasAccessToken()) {
            ApiClient.setAccessToken(credential.accessToken);
        }

        TimetableCacheManager.resetInstance();

        SleepTimerManager.stopTimer(this);

        Downloads.refreshDownloads(this);
    }

    private void initRealm() {
        Realm.init(this);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // Raise this together with OnsMigration whenever the Realm model changes, or existing
        // databases will fail to open.
        builder.schemaVersion(8);
        builder.migration(new OnsMigration());
        builder.allowWritesOnUiThread(true);
        builder.allowQueriesOnUiThread(true);
        Realm.setDefaultConfiguration(builder.build());
    }
}
