/*
 * Registers the device's current FCM token with the server; OnsFcmListenerService uses this path
 * below Android O. onHandleIntent skips users without an access token, asks FirebaseMessaging for
 * the token and sends it. On success it stores the token in AppPref as pushDeviceToken, which
 * OnsFcmListenerService compares against incoming pushes.
 */
package ag.onsen.app.android.push;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, RegistrationIntentService.class);
    }

    /**
     * Loads, changes and saves the whole AppPref, so the other stored fields are rewritten with
     * their current values.
     */
    private void onTokenSent(String token, Void newRegistrationWrapper) {
        Timber.d("sendRegistrationToServer success token=%s", token);
        AppPref pref = AppPrefSpotRepository.load(this);
        pref.pushDeviceToken = token;
        AppPrefSpotRepository.save(this, pref);
    }

    private void sendTokenToServer(String token) {
        Timber.d("sendRegistrationToServer start");
        // Does not wait for the request, so the end message is logged before it completes; a
        // failure is only logged and leaves the stored token unchanged.
        ApiClient.getApiService().registerPushToken(token)
                .observeOn(Schedulers.io())
                .subscribe(newRegistrationWrapper ->
                        onTokenSent(token, newRegistrationWrapper), Timber::d);
        Timber.d("sendRegistrationToServer end");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (!CredentialSpotRepository.getEntity(this).hasAccessToken()) {
            Timber.d("no accessToken");
            return;
        }
        // getToken completes asynchronously, so onHandleIntent can return before the token
        // arrives; if the lookup fails, nothing is registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(this::sendTokenToServer);
    }
}
