package io.realm;

/**
 * DownloadedFile itself must implement this, since createDetachedCopy casts a new DownloadedFile
 * to it.
 */
public interface DownloadedFileRealmProxyInterface {
    public void setDownloadStatus(int value);
    public void setDownloadId(Long value);
    public void setFilePath(String value);
    public Long getDownloadId();
    public String getFilePath();
    public int getDownloadStatus();
}
