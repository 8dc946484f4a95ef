/*
 * Started service that sends feature read marks to the API one at a time. Each start intent
 * carries one id, which is queued. The first queued id is sent at once, and each finished request,
 * whether it succeeds or fails, removes the head and sends the next. The service stops when the
 * queue is empty. The queue is created in onCreate and is touched only on the main thread.
 */
package ag.onsen.app.android.ui.service;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.model.Feature;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayDeque;
import java.util.Calendar;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import timber.log.Timber;

public class FeatureReadService extends Service {
    /**
     * Ids waiting to be sent; the head is the id whose request is in flight.
     */
    private ArrayDeque<Long> pendingReadIds;

    /**
     * Sends only when the queue grows from empty to one entry; otherwise a request is already in
     * flight, and this id waits for onReadFinished.
     */
    private void enqueueRead(Long readId) {
        pendingReadIds.add(readId);
        if (pendingReadIds.size() == 1) {
            sendRead(pendingReadIds.peek());
        }
    }

    public static Intent createIntent(Context context, Long readId) {
        Intent intent = new Intent(context, FeatureReadService.class);
        intent.putExtra("ARG_READ_ID", readId);
        return intent;
    }

    private void onReadFinished() {
        // Removes the id whose request has just ended.
        pendingReadIds.remove();
        if (pendingReadIds.size() > 0) {
            sendRead(pendingReadIds.peek());
        } else {
            stopSelf();
        }
    }

    private void sendRead(Long readId) {
        Feature.Read read = new Feature.Read();
        read.readAt = Calendar.getInstance().getTime();
        // Errors are only logged, so a failed id is dropped and not retried, because
        // doAfterTerminate advances the queue in either case.
        ApiClient.getApiService()
            .readFeature(readId, read)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    onReadFinished();
                }
            })
            .subscribe(new SingleSubscriber<Feature>() {
                @Override
                public void onSuccess(Feature value) {
                    Timber.d("readFeature title=" + value.title + ", readAt=" + (value.readAt == null ? "null" : value.readAt.toString()));
                    unsubscribe();
                }

                @Override
                public void onError(Throwable error) {
                    Timber.d(error);
                    unsubscribe();
                }
            });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        pendingReadIds = new ArrayDeque<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A missing extra reads as -1 and fails the check below, as does any negative id.
        Long readId = intent.getLongExtra("ARG_READ_ID", -1L);
        if (readId < 0L) {
            throw new RuntimeException();
        }
        enqueueRead(readId);

        // The queue exists only in memory, so ids still pending are lost if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
