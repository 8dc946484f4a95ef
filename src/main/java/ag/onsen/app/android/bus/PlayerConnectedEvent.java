/*
 * Event carrying one public flag for whether the player connected.
 */
package ag.onsen.app.android.bus;

public class PlayerConnectedEvent {
    public boolean connected;

    public PlayerConnectedEvent(boolean connected) {
        this.connected = connected;
    }
}
