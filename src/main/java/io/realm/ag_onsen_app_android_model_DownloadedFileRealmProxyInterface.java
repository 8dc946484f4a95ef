/*
 * Accessor pairs for the three stored DownloadedFile fields. downloadStatus is a primitive int, so
 * unlike downloadId and filePath it cannot be null.
 */
package io.realm;

/**
 * DownloadedFile itself must implement this, since createDetachedCopy casts a new DownloadedFile
 * to it.
 */
public interface ag_onsen_app_android_model_DownloadedFileRealmProxyInterface {
    public void realmSet$downloadStatus(int value);
    public void realmSet$downloadId(Long value);
    public void realmSet$filePath(String value);
    public Long realmGet$downloadId();
    public String realmGet$filePath();
    public int realmGet$downloadStatus();
}
