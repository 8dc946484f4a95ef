/*
 * Handles the sleep timer alarm that SleepTimerManager schedules. It clears the stored expiry so
 * isTimerRunning turns false, asks PlaybackService to pause, and posts TimerEvent(0) on the
 * default EventBus for any subscriber. Broadcasts with any other action are ignored.
 */
package ag.onsen.app.android.ui.sleeptimer;

import ag.onsen.app.android.bus.TimerEvent;
import ag.onsen.app.android.ui.service.PlaybackService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class SleepTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SleepTimerManager.SLEEP_TIMER_EXPIRED.equals(intent.getAction())) {
            // The reset comes first, so the timer already reads as stopped by the time the pause
            // command and the event are handled.
            SleepTimerManager.resetTimerPref(context);

            Intent pause = PlaybackService.createActionIntent(context, "onsen.player.ACTION_PAUSE");
            context.startService(pause);
            EventBus.getDefault().post(new TimerEvent(0));
        }
    }
}
