/*
 * Checks push registration and delivery against the StandIn rule's server. The registration
 * service stores the device token only once a member is signed in and the server has taken it. The
 * messaging service shows a notification only for a message whose push_token matches that token.
 * register and push build the app's two services through Robolectric, call them directly and then
 * settle, so each step's work ends before the asserts. The second test ties the first push to the
 * settings screen, whose switches appear once a channel exists and write the push channel to the
 * server.
 */
package ag.onsen.app.android.account;

import ag.onsen.app.android.StandIn;
import ag.onsen.app.android.model.PushChannel;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.push.OnsFcmListenerService;
import ag.onsen.app.android.push.RegistrationIntentService;
import ag.onsen.app.android.ui.activity.MainActivity;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import launcher.AppLauncher;
import onsen.player.R;

import static ag.onsen.app.android.account.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The one application Robolectric gives each test; the services, prefs and system services
     * below all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSignedInUsersTokenIsRegisteredAndOnlyPushesForItAreShown() throws Exception {
        // The shadow records every notification posted, so a size of 0 proves a push was dropped.
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // A new token as Play services hand it over: their check needs the manifest's version entry;
        // this host has no Play services, so it is not sent (a device enqueues the registration job).
        Robolectric.buildService(OnsFcmListenerService.class).create().get().onNewToken("token-new");
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        // The first registration runs while signed out.
        register();
        assertTrue(AppPrefSpotRepository.load(app).pushDeviceToken.isEmpty()); // signed out: skipped
        // A message for another token while signed out must post nothing.
        push("token-other", "新しい回を配信しました");
        assertEquals(0, notifications.size());

        signIn(standIn, app);
        // The same registration after sign-in, which this time reaches the server.
        register();
        // The expected token is read back from FirebaseMessaging's completed task, so the test
        // compares against whatever token the host returns.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, AppPrefSpotRepository.load(app).pushDeviceToken); // stored once the server took it
        // A mismatched token is still dropped once signed in.
        push("token-other", "新しい回を配信しました");
        assertEquals(0, notifications.size());
        push(token, "新しい回を配信しました");
        // The notification is looked up by 12, the id push() sends as the string "12".
        Notification shown = notifications.getNotification(12);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals("新しい回を配信しました", shadowOf(shown).getContentText().toString());
        // A plain push is posted to the normal channel.
        assertEquals(app.getString(R.string.notification_channel_normal_id), shown.getChannelId());
    }

    @Test
    public void theSettingsSwitchesShowOnceNotificationsAreOnAndSaveTheChannelsOnTheServer() throws Exception {
        signIn(standIn, app);
        // Settings open before any push, so the switch container starts hidden.
        MainActivity main = openSettings();
        assertEquals(View.GONE, main.findViewById(R.id.llNotificationSettings).getVisibility()); // no channel yet
        push(null, "お知らせがあります"); // the first push creates the channel
        // Settings are opened again so the screen reads the channel state the first push left.
        main = openSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNotificationSettings).getVisibility());
        // Turning the programme switch off must leave the performer and news channels on, as the
        // server read below checks.
        main.findViewById(R.id.notificationProgramSwitch).performClick();
        AppLauncher.settle(1000);
        // The channels are read back from the server rather than the screen, so the asserts prove
        // the save reached the API.
        PushChannel saved = api().getPushChannel().toBlocking().value();
        assertFalse(saved.program);
        assertTrue(saved.performer && saved.news);
    }

    /** Runs the registration service as the system runs an IntentService it was asked to start. */
    private void register() throws Exception {
        Intent intent = RegistrationIntentService.createIntent(app);
        // onHandleIntent is called on the test thread instead of an IntentService worker thread;
        // settle then lets the callbacks it posted finish.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
        AppLauncher.settle(1000);
    }

    /** Hands a message to the messaging service as Google Play services deliver one. */
    private void push(String pushToken, String alert) throws Exception {
        // push_token, alert and id all go in as string extras; a null pushToken sends a message
        // with no token to match.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, OnsFcmListenerService.class)
                .putExtra("push_token", pushToken).putExtra("alert", alert).putExtra("id", "12");
        // startCommand passes flags 0 and start id 1 into the service's onStartCommand, the same
        // entry a started service gets from the system.
        Robolectric.buildService(OnsFcmListenerService.class, intent).create().startCommand(0, 1);
        AppLauncher.settle(1000);
    }
}
