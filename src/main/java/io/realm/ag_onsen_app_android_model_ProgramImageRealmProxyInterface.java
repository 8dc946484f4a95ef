/*
 * Accessors for a program image's id and its four URL strings: details, video, banner and
 * recommended banner. Program links to one image through realmGet$programImage and
 * realmSet$programImage.
 */
package io.realm;

/**
 * copy, update and createDetachedCopy cast both source and target objects to this type to move
 * field values.
 */
public interface ag_onsen_app_android_model_ProgramImageRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$detailsUrl();
    public void realmSet$detailsUrl(String value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
    public String realmGet$bannerUrl();
    public void realmSet$bannerUrl(String value);
    public String realmGet$recommendedBannerUrl();
    public void realmSet$recommendedBannerUrl(String value);
}
