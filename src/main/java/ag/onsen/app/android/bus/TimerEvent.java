/*
 * Stateless event built from an int position.
 */
package ag.onsen.app.android.bus;

public class TimerEvent {
    public TimerEvent(int position) {
    }
}
