/*
 * Immutable snapshot of one download's byte counts. All three fields are final, so whoever posts
 * progress builds a new event for each update rather than changing an old one.
 */
package ag.onsen.app.android.bus;

/**
 * Progress of the running file download, posted sticky so a screen opened later still reads the
 * last counts. totalBytes is 0 while the length is unknown.
 */
public class DownloadProgressEvent {
    public final long downloadId;
    public final long totalBytes;
    public final long downloadedBytes;

    public DownloadProgressEvent(long downloadId, long totalBytes, long downloadedBytes) {
        this.downloadId = downloadId;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }
}
