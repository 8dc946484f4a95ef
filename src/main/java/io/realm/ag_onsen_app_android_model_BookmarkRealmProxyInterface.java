/*
 * Declares the accessors a Realm proxy gives Bookmark: one getter and one setter for each stored
 * long.
 */
package io.realm;

/**
 * realmSet$/realmGet$ write and read episodeId and time, the two stored fields; the Realm proxy
 * implements them.
 */
public interface ag_onsen_app_android_model_BookmarkRealmProxyInterface {
    public void realmSet$episodeId(long value);
    public void realmSet$time(long value);
    public long realmGet$episodeId();
    public long realmGet$time();
}
