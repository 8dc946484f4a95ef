/*
 * Turns system broadcasts into player commands. Connectivity changes go to an optional listener.
 * Headphone unplugging and media button presses become action strings that are sent to
 * PlaybackService through startService. The listener is consulted only for connectivity
 * broadcasts, so setListener has to be called before those broadcasts can reach anyone.
 */
package ag.onsen.app.android.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import timber.log.Timber;

public class PlaybackControlReceiver extends BroadcastReceiver {

    /**
     * Callback for connectivity broadcasts. It fires only when an active network reports itself
     * connected, never on a disconnect.
     */
    public interface OnNetworkStateChangedListener {
        void onNetworkConnected();
    }

    private OnNetworkStateChangedListener listener = null;

    /**
     * Returns silently when no listener is set, so connectivity broadcasts that arrive before
     * setListener are dropped. It asks ConnectivityManager for the current active network instead
     * of reading the intent extras.
     */
    private void notifyIfConnected(Context context) {
        if (listener == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            listener.onNetworkConnected();
        }
    }

    /**
     * Every command goes through PlaybackService.createActionIntent, so the service receives all
     * of them in the same form whichever broadcast triggered them.
     */
    private void sendServiceAction(Context context, String action) {
        context.startService(PlaybackService.createActionIntent(context, action));
    }

    public void setListener(OnNetworkStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Null intents and null actions end here, because a switch on a null string would throw
        // NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                notifyIfConnected(context);
                break;

            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                // Any exception from starting the service is dropped, so the broadcast is still
                // logged and the receiver does not crash.
                try {
                    sendServiceAction(context, "onsen.player.ACTION_PAUSE");
                } catch (Exception e) {
                    // 例外は無視する
                }
                Timber.d("onReceive: ACTION_AUDIO_BECOMING_NOISY");
                break;

            case Intent.ACTION_MEDIA_BUTTON:
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return;
                }
                // Only key-down events yield a real key code. Key-up becomes KEYCODE_UNKNOWN,
                // matches no case and is only logged, so one button press sends one command, not
                // two.
                int keyCode = event.getAction() == KeyEvent.ACTION_DOWN ? event.getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
                // Key codes other than these five are logged and otherwise ignored.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        sendServiceAction(context, "onsen.player.ACTION_PLAY_PAUSE");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        sendServiceAction(context, "onsen.player.ACTION_PAUSE");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        sendServiceAction(context, "onsen.player.ACTION_PLAY");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        sendServiceAction(context, "onsen.player.ACTION_NEXT");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        sendServiceAction(context, "onsen.player.ACTION_PREVIOUS");
                        break;
                }
                Timber.d("onReceive: %s", event.toString());
                break;
        }
    }
}
