/*
 * timeStop is a String in this type; DownloadTest reads "-1" from it after an episode has played
 * to its end. watched is a nullable Boolean.
 */
package io.realm;

/**
 * Accessors of the stored PlayedEpisode fields.
 */
public interface ag_onsen_app_android_model_PlayedEpisodeRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$timeStop();
    public void realmSet$timeStop(String value);
    public Boolean realmGet$watched();
    public void realmSet$watched(Boolean value);
}
