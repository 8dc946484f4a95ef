/*
 * Stateless event that can be built from a download id and reason, optionally with a file path or
 * an error.
 */
package ag.onsen.app.android.bus;

public class DownloadStatusUpdateEvent {

    public DownloadStatusUpdateEvent(long downloadId, int reason) {

    }

    public DownloadStatusUpdateEvent(long downloadId, int reason, String filePath) {

    }

    public DownloadStatusUpdateEvent(long downloadId, int reason, Throwable error) {

    }
}
