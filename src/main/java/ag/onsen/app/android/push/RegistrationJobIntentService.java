/*
 * Sends a refreshed FCM token, passed in the NEW_TOKEN intent extra, to the server as
 * JobIntentService work, and saves it to AppPref as pushDeviceToken once the server accepts it.
 * onHandleWork runs on a background thread, and sendTokenToServer waits on a latch until the
 * request succeeds or fails, so the work does not finish before the result is recorded. Unlike
 * RegistrationIntentService, it sends the token without checking for an access token.
 */
package ag.onsen.app.android.push;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import java.util.concurrent.CountDownLatch;

import rx.SingleSubscriber;
import rx.internal.util.BlockingUtils;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RegistrationJobIntentService extends JobIntentService {

    /**
     * The extra key must match the key that onHandleWork reads.
     */
    public static Intent createIntent(Context context, String token) {
        Intent intent = new Intent(context, RegistrationJobIntentService.class);
        intent.putExtra("NEW_TOKEN", token);
        return intent;
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueue(Context context, Intent work) {
        // 1111 is this service's job id; JobIntentService requires every enqueue for one service
        // class to use the same id.
        enqueueWork(context, RegistrationJobIntentService.class, 1111, work);
    }

    private void sendTokenToServer(String token) {
        Timber.d("sendRegistrationToServer start");
        // Counted down once, from whichever callback runs, and awaitForComplete blocks this worker
        // thread until then.
        CountDownLatch latch = new CountDownLatch(1);
        BlockingUtils.awaitForComplete(latch, ApiClient.getApiService().registerPushToken(token)
                .observeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void newRegistrationWrapper) {
                        Timber.d("sendRegistrationToServer success token=" + token);
                        // Runs on the io scheduler, and the preferences write finishes before the
                        // latch releases the worker thread.
                        AppPref pref = AppPrefSpotRepository.load(RegistrationJobIntentService.this);
                        pref.pushDeviceToken = token;
                        AppPrefSpotRepository.save(RegistrationJobIntentService.this, pref);
                        unsubscribe();
                        latch.countDown();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        unsubscribe();
                        // An error must also count down the latch, or the worker would wait
                        // forever; the stored token stays as it was.
                        latch.countDown();
                    }
                }));
        Timber.d("sendRegistrationToServer end");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final String newToken = intent.getStringExtra("NEW_TOKEN");
        // A null extra sends nothing and completes the work immediately.
        if (null != newToken) {
            sendTokenToServer(newToken);
        }
    }
}
