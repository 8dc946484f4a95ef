/*
 * Guest keeps a String realmKey and a separate Long id, each with its own get/set pair, plus a
 * name.
 */
package io.realm;

/**
 * Accessors of the stored Guest fields; the other Guest fields are not stored.
 */
public interface ag_onsen_app_android_model_GuestRealmProxyInterface {
    public String realmGet$realmKey();
    public void realmSet$realmKey(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
