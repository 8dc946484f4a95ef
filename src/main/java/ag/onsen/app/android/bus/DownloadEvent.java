/*
 * Event reporting how the download with a given id ended: the path constructor leaves succeeded
 * true, while the error constructor sets it false.
 */
package ag.onsen.app.android.bus;

public class DownloadEvent {

    private long downloadId;
    private boolean succeeded = true;

    public DownloadEvent(long downloadId, String filePath) {
        this.downloadId = downloadId;
    }

    public DownloadEvent(long downloadId, Throwable error) {
        this.downloadId = downloadId;
        this.succeeded = false;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
