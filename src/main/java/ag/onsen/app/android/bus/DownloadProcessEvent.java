/*
 * Event carrying one public flag telling whether processing is under way.
 */
package ag.onsen.app.android.bus;

public class DownloadProcessEvent {
    public boolean processing = false;
    public DownloadProcessEvent(boolean processing) {
        this.processing = processing;
    }
}
