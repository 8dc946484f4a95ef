/*
 * Shows a dialog with a 24-hour time picker for choosing a sleep timer duration in hours and
 * minutes. buildTimerView fills the picker with the time left on a running timer, read from saved
 * preferences, and shows a stop button only while SleepTimerManager reports a running timer. The
 * positive button reads the picker through startOrCancelTimer, which starts the timer for a
 * nonzero duration and cancels it for zero. After the stop button or a dialog button, the dialog
 * dismisses itself and reports the new state to a Listener found among the fragment's ancestors at
 * attach time.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.pref.AppPref;
import ag.onsen.app.android.pref.AppPrefSpotRepository;
import ag.onsen.app.android.ui.sleeptimer.SleepTimerManager;
import ag.onsen.app.android.ui.util.FragmentUtils;
import ag.onsen.app.android.ui.view.dialog.DialogUtil;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import onsen.player.R;

import timber.log.Timber;

public class SleepTimerDialogFragment extends DialogFragment {

    private TimePicker timePicker;

    private Listener listener;

    public static SleepTimerDialogFragment newInstance() {
        return new SleepTimerDialogFragment();
    }

    /**
     * The view is inflated without a parent because AlertDialog.Builder.setView attaches it. This
     * method also stores the picker in the field that startOrCancelTimer reads later, so it must
     * run before any button click.
     */
    private View buildTimerView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_sleep_timer, null, false);

        timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        AppPref pref = AppPrefSpotRepository.load(getContext());

        int hour = 0;
        int minute = 0;

        long now = Calendar.getInstance().getTimeInMillis();
        // Time left until the stored expiry; zero or a negative value means no timer is running
        // and leaves the picker at 0:00.
        long diff = pref.sleepTimerExpiredOn - now;

        if (diff > 0) {
            // Splits the milliseconds into whole hours and leftover minutes, rounding down:
            // 5,430,000 ms gives hour 1 and (5,430,000 - 3,600,000) / 60,000 = 30 minutes.
            hour = (int) (diff / (60 * 60 * 1000));
            minute = (int) ((diff - hour * 60L * 60 * 1000) / (60 * 1000));

            // Under a minute left would round to 0:00, which startOrCancelTimer treats as cancel,
            // so it is raised to 0:01.
            if (hour == 0 && minute < 1) {
                minute = 1;
            }

            // The picker holds only hours 0 to 23, so a longer remainder falls back to 0:00.
            if (hour > 23) {
                hour = 0;
                minute = 0;
            }
        }

        Timber.d("setupTimerView hour=" + hour + " minute=" + minute);

        // setHour and setMinute exist from API 23; older devices use the deprecated setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        View stopButton = view.findViewById(R.id.stopButton);
        if (SleepTimerManager.isTimerRunning(getContext())) {
            stopButton.setVisibility(View.VISIBLE);
        } else {
            stopButton.setVisibility(View.GONE);
        }

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimerManager.cancelTimer(getContext());
                dismiss();
                if (listener != null)
                    listener.onTimerStateChanged(false);
            }
        });

        return view;
    }

    private boolean startOrCancelTimer() {
        int h = 0;
        int m = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            h = timePicker.getHour();
            m = timePicker.getMinute();
        } else {
            h = timePicker.getCurrentHour();
            m = timePicker.getCurrentMinute();
        }

        Timber.d("startOrCancelTimer h=" + h + " m" + m);

        // A zero duration means cancel. The return value is true only when a timer was started,
        // and it is passed on to the listener callback.
        if (h > 0 || m > 0) {
            SleepTimerManager.startTimer(getContext(), h, m);
            // The hour-and-minute message is used when at least one hour is set, and the
            // minutes-only message otherwise.
            if(h > 0) {
                Toast.makeText(getContext(), getString(R.string.SleepTimer_Start_Message_1, h, m), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getContext(), getString(R.string.SleepTimer_Start_Message_2, m), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            SleepTimerManager.cancelTimer(getContext());
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when no ancestor implements Listener; every call on it is guarded.
        listener = FragmentUtils.findAncestor(this, Listener.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // One listener serves both buttons. For the negative button no timer call is made and the
        // listener receives false.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isTimerRunning = false;
                if (which == DialogInterface.BUTTON_POSITIVE) {

                    if (getActivity() != null) {
                        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        // On API 31 and newer, when exact alarms are not allowed, a prompt with
                        // request code 4001 appears. The method then returns before dismissing or
                        // notifying, so this dialog stays open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (!alarmManager.canScheduleExactAlarms()) {
                                DialogUtil.showExactAlarmDialog(getActivity(), 4001);
                                return;
                            }
                        }
                    }
                    isTimerRunning = startOrCancelTimer();
                }

                dismiss();
                if (SleepTimerDialogFragment.this.listener != null) {
                    SleepTimerDialogFragment.this.listener.onTimerStateChanged(isTimerRunning);
                }
            }
        };

        builder.setPositiveButton(R.string.SleepTimer_Start, listener);
        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.setView(buildTimerView());

        return builder.create();
    }

    public interface Listener {

        void onTimerStateChanged(boolean isTimerStartedOrStopped);
    }
}
