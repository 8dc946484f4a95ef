/*
 * Runs the sleep timer with AlarmManager and keeps its expiry time in AppPref. Starting schedules
 * an exact wake-up alarm aimed at SleepTimerBroadcastReceiver and stores the trigger time.
 * Cancelling removes the alarm and resets the stored value to -1. Both paths build the
 * PendingIntent the same way, so cancel matches the alarm that start set. isTimerRunning reads
 * only the preference, never the alarm.
 */
package ag.onsen.app.android.ui.sleeptimer;

import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import timber.log.Timber;

public class SleepTimerManager {

    public static final String SLEEP_TIMER_EXPIRED = "onsen.player.SLEEP_TIMER_EXPIRED";

    private static final long DEFAULT_TIMER_EXPIRED = -1L;
    /**
     * Request code shared by every PendingIntent built here. Together with the fixed action and
     * target class, it makes each call refer to the same pending alarm.
     */
    private static final int ALARM_ID = 734;

    /**
     * スリープタイマー開始
     *
     * @param hour    時(hour)を足す値
     * @param min     分(min)を足す値
     */
    public static void startTimer(final Context context, int hour, int min) {
        Timber.d("startTimer hour=" + hour + " minute=" + min);


        // The offset is added to the current wall-clock time, and Calendar carries overflow into
        // the next day. For example, hour=1 and min=45 at 23:30 gives 01:15 the next day.
        Calendar now = Calendar.getInstance();
        long nowMs = now.getTimeInMillis();
        now.add(Calendar.HOUR_OF_DAY, hour);
        now.add(Calendar.MINUTE, min);
        long timerExpiredOn = now.getTimeInMillis();

        Timber.d("startTimer now="+nowMs + " trigger=" + timerExpiredOn);

        scheduleAlarm(context, timerExpiredOn);
    }

    /**
     * スリープタイマーキャンセル
     */
    public static void cancelTimer(Context context) {
        Timber.d("cancelTimer");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = getTimerPendingIntent(context);
        alarmManager.cancel(pendingIntent);

        resetTimerPref(context);
    }


    /**
     * Preferenceを初期値に戻す
     */
    public static void resetTimerPref(Context context) {
        AppPref appPref = AppPrefSpotRepository.load(context);
        appPref.sleepTimerExpiredOn = DEFAULT_TIMER_EXPIRED;
        AppPrefSpotRepository.save(context, appPref);
    }


    /**
     * Returns the single PendingIntent used for the timer. FLAG_UPDATE_CURRENT reuses an existing
     * one with the same request code and intent instead of creating a second.
     */
    private static PendingIntent getTimerPendingIntent(Context context) {

        final Intent intent = new Intent(SLEEP_TIMER_EXPIRED);
        intent.setClass(context, SleepTimerBroadcastReceiver.class);
        // Android 6.0 以降は FLAG_IMMUTABLE も付ける
        return PendingIntent.getBroadcast(context, ALARM_ID, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

    }


    public static void stopTimer(Context context) {
        cancelTimer(context);
    }

    public static boolean isTimerRunning(Context context) {
        AppPref appPref = AppPrefSpotRepository.load(context);
        // The stored value is -1 after a reset and an epoch millisecond time while the timer is
        // set. Any positive value therefore counts as running, even once that time has passed.
        return appPref.sleepTimerExpiredOn > 0;
    }

    @SuppressLint("ScheduleExactAlarm")
    private static void scheduleAlarm(Context context, long timerExpiredOn) {
        final PendingIntent pendingIntent = getTimerPendingIntent(context);

        // 大事、1回AlarmManagerのScheduleを消す
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clearing the earlier schedule first means that starting again leaves only the new
        // trigger time pending.
        alarmManager.cancel(pendingIntent);

        // The expiry is saved before the alarm is set, so isTimerRunning reports true as soon as
        // this method returns.
        AppPref appPref = AppPrefSpotRepository.load(context);
        appPref.sleepTimerExpiredOn = timerExpiredOn;
        AppPrefSpotRepository.save(context,appPref);

        // RTC_WAKEUP uses wall-clock time and wakes the device, which matches the epoch
        // millisecond value computed in startTimer.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP,timerExpiredOn, pendingIntent);
    }
}
