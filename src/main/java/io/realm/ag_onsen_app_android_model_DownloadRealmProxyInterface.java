/*
 * A Download stores an id, two Date values and a link to one Program. Every accessor takes or
 * returns a reference type, so null is a legal value for each field.
 */
package io.realm;

/**
 * One get/set pair per persisted field of Download, used by the proxy and by the copy code.
 */
public interface ag_onsen_app_android_model_DownloadRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public java.util.Date realmGet$downloadedAt();
    public void realmSet$downloadedAt(java.util.Date value);
    public java.util.Date realmGet$expiresAt();
    public void realmSet$expiresAt(java.util.Date value);
    public ag.onsen.app.android.model.Program realmGet$program();
    public void realmSet$program(ag.onsen.app.android.model.Program value);
}
