/*
 * Downloads files one at a time in a started foreground service. The static request methods send
 * intents with a request code: 0 to download, 1 to cancel one id, 2 to cancel all. onStartCommand
 * queues a Downloader for each download, and the head of the queue is always the one running. A
 * Downloader streams the response into a file on an I/O thread, posts sticky progress and status
 * events on the default EventBus, updates the notification and records the outcome on the
 * DownloadedFile record in Realm. Queue changes are posted back to the main thread, and the
 * service releases its wake lock and stops when the queue is empty.
 */
package ag.onsen.app.android.ui.service;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.DownloadEvent;
import ag.onsen.app.android.bus.DownloadProcessEvent;
import ag.onsen.app.android.bus.DownloadProgressEvent;
import ag.onsen.app.android.bus.DownloadStatusUpdateEvent;
import ag.onsen.app.android.model.DownloadedFile;
import ag.onsen.app.android.ui.util.Downloads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FileDownloadService extends Service {
    /**
     * Partial wake lock taken by the first command and released only when the service stops; null
     * means no lock is held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Pending downloads; the head is the one started, and only onCurrentDownloadFinished removes
     * it.
     */
    private ArrayDeque<Downloader> downloadQueue;

    private EventBus eventBus;

    /**
     * Created with the service on the main thread, so queue updates and notifications posted here
     * run there, even when the download thread triggers them.
     */
    private Handler handler = new Handler();


    /**
     * Starts the new downloader only if the queue was empty; otherwise it waits until every
     * downloader ahead of it has finished.
     */
    private void enqueueDownload(Downloader downloader) {
        downloadQueue.add(downloader);
        if (downloadQueue.size() == 1) {
            downloadQueue.peek().start();
        }
    }

    /**
     * Matches ids by value with equals, so every queued downloader with this id is cancelled,
     * whether it is running or still waiting.
     */
    private void cancelDownload(Long downloadId) {
        Timber.d("cancel downloadId=" + downloadId);
        for (Downloader downloader : downloadQueue) {
            if (downloader.downloadId.equals(downloadId)) {
                downloader.cancel();
            }
        }
    }

    private void cancelAllDownloads() {
        Timber.d("cancelAll");
        for (Downloader downloader : downloadQueue) {
            downloader.cancel();
        }
    }

    /**
     * Runs once per finished downloader through postCompletion. It removes the head and starts the
     * next downloader, or shuts the service down when none remain.
     */
    private void onCurrentDownloadFinished() {
        downloadQueue.remove();
        if (downloadQueue.size() > 0) {
            downloadQueue.peek().start();
        } else {
            stopServiceProcess();
        }
    }

    public static void requestCancelAll(Context context) {
        Intent intent = new Intent(context, FileDownloadService.class);
        intent.putExtra("args_request", 2);
        context.startService(intent);
    }

    public static void requestCancel(Context context, Long downloadId) {
        Intent intent = new Intent(context, FileDownloadService.class);
        intent.putExtra("args_request", 1);
        intent.putExtra("args_download_id", downloadId);
        context.startService(intent);
    }

    /**
     * The Handler is bound to the caller's thread, so that thread needs a Looper. The Realm opened
     * here is closed inside the posted task on that same thread.
     */
    public static void requestDownload(final Context context, final Long downloadId,
                                       final String url, final String displayName) {

        final Realm realm = Realm.getDefaultInstance();
        RealmResults<DownloadedFile> result = Downloads.findDownloadedFiles(realm, downloadId);
        // If no record is found at first, a single lookup is tried again 100 ms later. When
        // records exist, the task runs with no delay and uses the first one.
        final int delay_msec = (result.size() == 0) ? 100 : 0;
        new Handler().postDelayed(() -> {
            DownloadedFile downloadedFile;
            boolean serviceStart = false;

            if (delay_msec == 100) {
                downloadedFile = Downloads.findDownloadedFile(realm, downloadId);
            } else {
                downloadedFile = result.first();
            }

            if (downloadedFile != null) {
                // Only a record at status 0 is moved to status 1 and started, so a request for an
                // id whose record is already past 0 is logged and ignored.
                if (downloadedFile.realmGet$downloadStatus() == 0) {
                    DownloadedFile f = downloadedFile;
                    realm.executeTransaction(realm1 -> f.realmSet$downloadStatus(1));
                    serviceStart = true;
                } else {
                    Timber.e("startFileDownloadService not start service downloadStatus=" + downloadedFile.realmGet$downloadStatus());
                }
            }

            // Closed before the intent is sent, on every path, including when no record was found.
            realm.close();
            if (!serviceStart) return;

            Intent intent = new Intent(context, FileDownloadService.class);
            intent.putExtra("args_request", 0);
            intent.putExtra("args_download_id", downloadId);
            intent.putExtra("args_download_url", url);
            intent.putExtra("args_download_display_name", displayName);
            context.startService(intent);
        }, delay_msec);
    }


    /**
     * Clears the sticky progress event so that later subscribers don't receive old progress. It
     * then reports that processing is finished, drops the foreground notification and releases the
     * wake lock before stopping.
     */
    private void stopServiceProcess() {
        Timber.d("stopServiceProcess");

        eventBus.removeStickyEvent(DownloadProgressEvent.class);
        eventBus.post(new DownloadProcessEvent(true));

        stopForeground(true);

        if (wakeLock != null && wakeLock.isHeld()) {
            Timber.d("stopServiceProcess wakeLock release!!");
            wakeLock.release();
            // Nulled so that the next start command acquires a new lock.
            wakeLock = null;
        }

        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = EventBus.getDefault();
        downloadQueue = new ArrayDeque<>();
        createDownloadChannel();
    }

    /**
     * From O on, the progress notification (and startForeground with it) needs its channel to
     * exist. Creating an existing channel again changes nothing.
     */
    private void createDownloadChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_download_id),
                    getString(R.string.notification_channel_download_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ag.onsen.app.wakelock.FileDownloadService");
            // Not reference counted, so the single release in stopServiceProcess frees the lock.
            // The timeout limits how long it is held if the service never reaches
            // stopServiceProcess.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(1800 * 1000L); // 30 min
        }

        // The codes match the static helpers: 0 comes from requestDownload, 1 from requestCancel
        // and 2 from requestCancelAll. A missing code reads as -1 and falls to default.
        int request = intent.getIntExtra("args_request", -1);
        Long downloadId = intent.getLongExtra("args_download_id", -1);
        String url = intent.getStringExtra("args_download_url");
        String displayName = intent.getStringExtra("args_download_display_name");

        switch (request) {
            case 0:
                if (downloadId < 0 || TextUtils.isEmpty(url)) {
                    throw new RuntimeException();
                }
                // Status 0 is announced as soon as the download is queued, before it starts.
                eventBus.post(new DownloadStatusUpdateEvent(downloadId, 0));
                enqueueDownload(new Downloader(downloadId, url, displayName == null ? "" : displayName));
                break;
            case 1:
                if (downloadId < 0) {
                    throw new RuntimeException();
                }
                // With nothing queued there is nothing to cancel, but this intent started the
                // service, so the service is stopped here instead of staying up with its wake
                // lock.
                if (downloadQueue.size() < 1) {
                    stopServiceProcess();
                } else {
                    cancelDownload(downloadId);
                }
                break;
            case 2:
                if (downloadQueue.size() < 1) {
                    stopServiceProcess();
                } else {
                    cancelAllDownloads();
                }
                break;
            default:
                if (downloadQueue.size() < 1) {
                    stopServiceProcess();
                }
                break;
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One queued download. cancelled is atomic because cancel() runs on the main thread while the
     * read loop checks the flag on the I/O thread. running is read and written only on the main
     * thread.
     */
    private class Downloader {
        public final Long downloadId;
        private final String url;
        private final String displayName;
        private File file;
        private FileOutputStream outputStream;
        private AtomicBoolean cancelled = new AtomicBoolean(false);
        private boolean running = false;

        public Downloader(Long downloadId, String url, String displayName) {
            this.downloadId = downloadId;
            this.url = url;
            this.displayName = displayName;
        }

        /**
         * Deletes the partial file. A blank path or a missing file is only logged, and a failed
         * delete is logged as an error.
         */
        private void deleteDownloadingFile2(String filePath) {
            Timber.d("deleteDownloadingFile(): filePath=" + filePath);

            if (TextUtils.isEmpty(filePath)) {
                Timber.i("deleteDownloadingFile(): filePath is null");
                return;
            }

            File file_local = new File(filePath);

            if (!file_local.exists()) {
                Timber.i("deleteDownloadingFile(): File %s is not exists.", filePath);
                return;
            }

            if (!file_local.delete()) {
                Timber.e("deleteDownloadingFile(): Error on deleting DownloadedFile content: id: %d, path:%s", this.downloadId, filePath);
            }
        }

        /**
         * The queue advance is posted instead of run directly because doOnUnsubscribe can call
         * this from the I/O thread.
         */
        private void postCompletion() {
            eventBus.removeStickyEvent(DownloadProgressEvent.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCurrentDownloadFinished();
                }
            });
        }

        /**
         * Appends the current time in milliseconds to the URL's last path segment. For a URL
         * ending in ep1.mp3 the name is ep1.mp3_ followed by the millis, so repeated downloads of
         * one URL get different names.
         */
        private String buildFileName(String url) {
            String path = Uri.parse(url).getLastPathSegment();
            return path + "_" + System.currentTimeMillis();
        }

        /**
         * Returns null when there is no download directory, and start() treats that as a failure.
         */
        private File createDownloadFile(String fileName) {
            File dir = DownloadedFile.getDownloadDirectory(FileDownloadService.this);
            if (dir != null) {
                return new File(dir, fileName);
            } else {
                return null;
            }
        }

        /**
         * Resets the record to status 0 and deletes any partial file in one transaction, which
         * lets requestDownload accept the id again. It then posts status 3 and a DownloadEvent
         * carrying the error.
         */
        private void handleError(Throwable e) {
            Realm realm = Realm.getDefaultInstance();
            final RealmResults<DownloadedFile> result = Downloads.findDownloadedFiles(realm, downloadId);
            if (result.size() > 0) {
                final DownloadedFile downloadedFile = result.first();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm r) {
                        downloadedFile.realmSet$downloadStatus(0);
                        if (file != null) {
                            deleteDownloadingFile2(file.getPath());
                        }
                    }
                });
            }
            realm.close();

            eventBus.post(new DownloadStatusUpdateEvent(downloadId, 3, e));
            eventBus.post(new DownloadEvent(downloadId, e));
        }

        /**
         * Builds and shows the notification on the main thread. Using id 2 for both notify and
         * startForeground replaces the same notification each time. The percentage is
         * currentSize*100/contentLength, so 250 of 1000 bytes gives 25. A zero length shows 0, and
         * an unknown length of Long.MAX_VALUE keeps it at 0.
         */
        private void showProgressNotification(final long currentSize, final long contentLength) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(FileDownloadService.this, FileDownloadService.this.getString(R.string.notification_channel_download_id));
                    builder.setSmallIcon(R.drawable.icon_notification);
                    builder.setContentTitle(FileDownloadService.this.getString(R.string.app_name) + " " + FileDownloadService.this.getString(R.string.Notification_Downloading));
                    builder.setContentText(displayName);
                    int progressInPercentage = contentLength == 0 ? 0 : (int) ((currentSize * 100L) / contentLength);
                    builder.setProgress(100, progressInPercentage, false);
                    builder.setOngoing(true);
                    Notification notification = builder.build();

                    NotificationManager nm = (NotificationManager) FileDownloadService.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.notify(2, notification);
                    FileDownloadService.this.startForeground(2, notification);
                }
            });
        }

        /**
         * While the download is running, only the flag is set and the read loop reacts to it.
         * Before start, the error path runs at once, and start() later only advances the queue
         * when this downloader reaches the head.
         */
        public void cancel() {
            Timber.d("doDownload cancel received downloadId=" + downloadId);
            cancelled.set(true);
            if (!running) { // canceled before the download started
                handleError(new CancellationException("user cancel"));
            }
        }

        /**
         * running is set first, so any cancel arriving after this point is left to the read loop.
         * The first notification call also puts the service in the foreground once the posted task
         * runs.
         */
        public void start() {
            running = true;

            showProgressNotification(0, 0);

            // Cancelled while waiting: cancel() has already reported the error, so only the queue
            // moves on.
            if (cancelled.get()) {
                Timber.d("doDownload canceled downloadId=" + downloadId);
                postCompletion();
                return;
            }

            Timber.d("doDownload downloadId=" + downloadId);

            String fileName = buildFileName(url);
            file = createDownloadFile(fileName);
            // Each early failure reports the error and advances the queue itself, because no
            // subscription exists yet whose unsubscribe would do it.
            if (file == null) {
                handleError(new Exception());
                postCompletion();
                return;
            }

            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Timber.d(e);
                handleError(e);
                postCompletion();
                return;

            }

            // The request and the streaming in onNext run on an I/O thread. doOnUnsubscribe fires
            // once the subscriber unsubscribes after onCompleted or onError, and this is what
            // advances the queue for a download that has started.
            ApiClient.getApiService()
                    .downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            Timber.d("download doOnUnsubscribe downloadId=" + downloadId);
                            postCompletion();
                        }
                    })
                    .subscribe(new Subscriber<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            byte data[] = new byte[1024];
                            ResponseBody body = response.body();
                            long contentLength = contentLength(response);
                            // A progress report of zero is posted before any bytes arrive.
                            reportProgress(contentLength, 0L);
                            try {
                                long lastProgressTime = System.currentTimeMillis();
                                BufferedInputStream br = new BufferedInputStream(body.byteStream());
                                long totalReadBytes = 0;
                                long lastProgress = 0;
                                boolean completed = false;

                                // Reads 1024-byte chunks until the end of the stream. The cancel
                                // flag is checked after each read, so a cancel takes effect on the
                                // next chunk.
                                for (; ; ) {
                                    int size = br.read(data);
                                    if (size == -1) {
                                        return;
                                    }
                                    if (cancelled.get()) {
                                        Timber.d("download onNext cancelled downloadId=" + downloadId);
                                        // RxJava delivers an exception thrown from onNext to
                                        // onError, which closes the file and runs handleError.
                                        throw new CancellationException("user canceled");
                                    }
                                    outputStream.write(data, 0, size);

                                    if (!completed) {
                                        long timeNow = System.currentTimeMillis();
                                        totalReadBytes += size;
                                        // A report is due after more than 500 ms, or when the
                                        // bytes counted reach contentLength. totalReadBytes holds
                                        // the bytes read since the last report, and lastProgress
                                        // holds the total already reported. For 3000 bytes read as
                                        // 1024, 1024 and 952 within 500 ms, only the third read
                                        // reports, at 3000, and it sets completed so that no
                                        // further reports are made.
                                        if ((timeNow - lastProgressTime > 500) || (lastProgress + totalReadBytes >= contentLength)) {
                                            lastProgress += totalReadBytes;
                                            lastProgressTime = timeNow;
                                            reportProgress(contentLength, lastProgress);
                                            totalReadBytes = 0;
                                            if (lastProgress >= contentLength) {
                                                completed = true;
                                            }
                                        }
                                    }
                                }

                            } catch (IOException e) {
                                Timber.d("download onNext IOException downloadId=" + downloadId);
                                Timber.d(e);
                                // Read and write failures also become a CancellationException and
                                // reach onError the same way.
                                throw new CancellationException("IO Exception");
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Timber.d("download onCompleted downloadId=" + downloadId);
                            try {
                                // The record gets its file path and status 2 only after the stream
                                // has closed. A failed close goes through handleError instead,
                                // which deletes the file.
                                outputStream.close();
                                Realm realm = Realm.getDefaultInstance();
                                final RealmResults<DownloadedFile> result = Downloads.findDownloadedFiles(realm, downloadId);
                                if (result.size() > 0) {
                                    final DownloadedFile downloadedFile = result.first();

                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm r) {
                                            downloadedFile.realmSet$filePath(file.getPath());
                                            downloadedFile.realmSet$downloadStatus(2);
                                        }
                                    });
                                }
                                realm.close();
                                eventBus.post(new DownloadStatusUpdateEvent(downloadId, 2, file.getPath()));
                                eventBus.post(new DownloadEvent(downloadId, file.getPath()));
                            } catch (IOException e) {
                                Timber.d(e);
                                handleError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d("download onError downloadId=" + downloadId);
                            Timber.d(e);
                            try {
                                // A close failure is ignored here, because handleError deletes the
                                // partial file anyway.
                                outputStream.close();
                            } catch (IOException closeError) {
                            }
                            handleError(e);
                        }

                        // The event is sticky, so a subscriber that registers mid-download
                        // receives the latest value; postCompletion and stopServiceProcess remove
                        // it.
                        private void reportProgress(long contentLength, long currentSize) {
                            eventBus.postSticky(new DownloadProgressEvent(downloadId, contentLength, currentSize));
                            showProgressNotification(currentSize, contentLength);
                        }

                        // A missing or unparsable Content-Length becomes Long.MAX_VALUE. Progress
                        // is then reported only on the 500 ms timer, and the notification stays at
                        // 0 percent.
                        private long contentLength(Response<ResponseBody> response) {
                            String contentLenString = response.headers().get("Content-Length");
                            Timber.d("download Content-Length = " + contentLenString);
                            if (TextUtils.isEmpty(contentLenString)) {
                                return Long.MAX_VALUE;
                            } else {
                                try {
                                    return Long.valueOf(contentLenString);
                                } catch (NumberFormatException e) {
                                    return Long.MAX_VALUE;
                                }
                            }
                        }
                    });
        }
    }
}
