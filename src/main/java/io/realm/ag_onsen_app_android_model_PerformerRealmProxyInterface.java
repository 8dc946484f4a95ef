/*
 * A Performer has the same realmKey, id and name pairs as Guest, plus a role. Program holds both
 * its performers and its guests lists as Performer objects.
 */
package io.realm;

/**
 * Field accessors that the copy helpers cast both Performer and its proxy to.
 */
public interface ag_onsen_app_android_model_PerformerRealmProxyInterface {

    public String realmGet$realmKey();
    public void realmSet$realmKey(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
}
