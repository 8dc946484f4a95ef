/*
 * Three accessor pairs, for id, target and downloadUrl, through which copy code moves File values
 * between objects.
 */
package io.realm;

/**
 * Accessors of the stored File fields; mediaUrl is not stored.
 */
public interface ag_onsen_app_android_model_FileRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$target();
    public void realmSet$target(String value);
    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
}
