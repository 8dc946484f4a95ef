/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. onMessageReceived ignores
 * messages with no data payload and compares the payload's push_token with the token the
 * registration services saved in AppPref. It asks the server to delete a token that is missing or
 * does not match, and otherwise shows a notification that opens MainActivity. When Google Play
 * services are available, onNewToken hands a refreshed token to RegistrationJobIntentService on
 * Android O and later, or starts RegistrationIntentService on older versions; those services save
 * the token only after the server accepts it.
 */
package ag.onsen.app.android.push;

import ag.onsen.app.android.NotificationIdConstants;
import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.util.GooglePlayServiceUtil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import onsen.player.R;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class OnsFcmListenerService extends FirebaseMessagingService {

    /**
     * Does not wait for the request: its result is delivered on the main thread and only logged,
     * and unsubscribe releases the subscription after either callback runs.
     */
    private void deleteWrongPushToken(String token) {
        Timber.d("deleteWrongPushToken token=" + token);
        ApiClient.getApiService().deletePushToken(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        unsubscribe();
                    }

                    @Override
                    public void onSuccess(Void response) {
                        Timber.d("success");
                        unsubscribe();
                    }
                });
    }

    private int parseNotificationId(final String tempId) {
        // For example "12" gives 12 and an empty or missing id gives 0; a value that is not a
        // number throws NumberFormatException out of onMessageReceived.
        return TextUtils.isEmpty(tempId) ? 0 : Integer.parseInt(tempId);
    }

    private void showNotification(String title, String alert, final int id) {
        Intent intent = MainActivity.createIntent(this);
        // The fixed request code with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are refreshed each time; FLAG_IMMUTABLE is added only from
        // API 23, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                7498, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,
                        getString(R.string.notification_channel_normal_id));
        notificationBuilder.setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                .setContentText(alert)
                .setAutoCancel(true);
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(alert);
        notificationBuilder.setStyle(notificationStyle);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // does not add a duplicate, so this runs safely for each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    getString(R.string.notification_channel_normal_id),
                    getString(R.string.notification_channel_normal_name), NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
        final int normalizedId = NotificationIdConstants.normalizeId(id);
        // Notifications with the same id replace each other. Pushes without an id all share one id,
        // so only the latest one stays visible.
        notificationManager.notify(normalizedId, notificationBuilder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) {
            // 空の場合は、Pushじゃない
            return;
        }

        // Loaded again for each message, so a token that a registration service saved since the
        // last push is taken into account.
        AppPref pref = AppPrefSpotRepository.load(this);
        String deviceToken = pref.pushDeviceToken;

        String title = data.get("title");
        String alert = data.get("alert");
        String pushToken = data.get("push_token");
        String tempId = data.get("id");

        if (deviceToken == null) {
            // ない場合は削除
            deleteWrongPushToken(pushToken);
            return;
        }

        // A push that has no push_token passes this check, so it is shown whenever a token is
        // stored.
        if (null != pushToken && !deviceToken.equals(pushToken)) {
            // 端末に登録されたtokenと違う場合は削除
            deleteWrongPushToken(pushToken);
            return;
        }

        // A data message with an empty alert passes the token checks but shows nothing.
        if (!TextUtils.isEmpty(alert)) {
            showNotification(title, alert, parseNotificationId(tempId));
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Without Play services the new token is not sent, so AppPref keeps its previous token.
        if (GooglePlayServiceUtil.isPlayServiceAvailable(this)) {
            // サーバへtokenを送信する
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later restrict background services, so the job path is used there;
                // the older path passes no token and fetches the current one from
                // FirebaseMessaging itself.
                RegistrationJobIntentService.enqueue(this,
                        RegistrationJobIntentService.createIntent(this, token));
            } else {
                startService(RegistrationIntentService.createIntent(this));
            }
        }
    }

}
