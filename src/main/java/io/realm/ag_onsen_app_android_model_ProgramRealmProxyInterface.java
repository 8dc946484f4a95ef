/*
 * Declares the accessor pairs through which copy and update code moves every stored Program value.
 * Most fields are nullable Strings and Boolean flags. The rest link to other models: one
 * ProgramImage, one Delivery, and RealmList collections of Performer and Episode. That makes a
 * program the object that its episodes, image and delivery schedule hang from.
 */
package io.realm;

import ag.onsen.app.android.model.Delivery;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.ProgramImage;

/**
 * Accessor pairs for every stored Program field.
 */
public interface ag_onsen_app_android_model_ProgramRealmProxyInterface {
    /**
     * The scalar fields use boxed types (Long, Integer, Boolean), so each getter can return null.
     */
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$copyright();
    public void realmSet$copyright(String value);
    /**
     * displayOrder is an Integer, so a program with no order reads as null rather than 0, and any
     * sort on it has to allow for that.
     */
    public Integer realmGet$displayOrder();
    public void realmSet$displayOrder(Integer value);
    /**
     * Each Boolean flag can be true, false or null, so code that unboxes one needs a null check
     * first.
     */
    public Boolean realmGet$isFavorite();
    public void realmSet$isFavorite(Boolean value);
    public Boolean realmGet$isFree();
    public void realmSet$isFree(Boolean value);
    public Boolean realmGet$isNew();
    public void realmSet$isNew(Boolean value);
    public Boolean realmGet$isBrandNew();
    public void realmSet$isBrandNew(Boolean value);
    public Boolean realmGet$isDisplay();
    public void realmSet$isDisplay(Boolean value);
    public String realmGet$mediaCategory();
    public void realmSet$mediaCategory(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$directoryName();
    public void realmSet$directoryName(String value);
    /**
     * hasEvent is its own stored field, separate from the event Boolean further down; each has its
     * own pair.
     */
    public Boolean realmGet$hasEvent();
    public void realmSet$hasEvent(Boolean value);
    public Boolean realmGet$hasGuest();
    public void realmSet$hasGuest(Boolean value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$titleKana();
    public void realmSet$titleKana(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * realmKey is a String kept apart from the Long id. Guest and Performer carry the same pair.
     */
    public String realmGet$realmKey();
    public void realmSet$realmKey(String value);
    /**
     * Links to a single ProgramImage, whose id is its primary key.
     */
    public ProgramImage realmGet$programImage();
    public void realmSet$programImage(ProgramImage value);
    /**
     * performers, episodes and stickyEpisodes are RealmList collections, while programImage and
     * programDelivery each hold one object.
     */
    public RealmList<Performer> realmGet$performers();
    public void realmSet$performers(RealmList<Performer> value);
    /**
     * episodes and stickyEpisodes are two separate lists of the same Episode type, so one episode
     * can be linked from both.
     */
    public RealmList<Episode> realmGet$episodes();
    public void realmSet$episodes(RealmList<Episode> value);
    public RealmList<Episode> realmGet$stickyEpisodes();
    public void realmSet$stickyEpisodes(RealmList<Episode> value);
    public String realmGet$sponsorName();
    public void realmSet$sponsorName(String value);
    /**
     * Links to one Delivery, which holds the startedOn, deliveryInterval and deliveryWeekOfDay
     * values.
     */
    public Delivery realmGet$programDelivery();
    public void realmSet$programDelivery(Delivery value);
    /**
     * directoryUrl and the useDefaultDirectoryUrl flag are stored independently; nothing in these
     * accessors chooses between them.
     */
    public String realmGet$directoryUrl();
    public void realmSet$directoryUrl(String value);
    public Boolean realmGet$useDefaultDirectoryUrl();
    public void realmSet$useDefaultDirectoryUrl(Boolean value);
    public String realmGet$facebookUrl();
    public void realmSet$facebookUrl(String value);
    public String realmGet$twitterUrl();
    public void realmSet$twitterUrl(String value);
    public String realmGet$instagramUrl();
    public void realmSet$instagramUrl(String value);
    public String realmGet$tiktokUrl();
    public void realmSet$tiktokUrl(String value);
    public String realmGet$officialUrl();
    public void realmSet$officialUrl(String value);
    public String realmGet$lineUrl();
    public void realmSet$lineUrl(String value);
    public String realmGet$youtubeUrl();
    public void realmSet$youtubeUrl(String value);
    public String realmGet$spotifyTitle();
    public void realmSet$spotifyTitle(String value);
    public String realmGet$spotifyLink();
    public void realmSet$spotifyLink(String value);
    public String realmGet$premiumIntroductionTitle();
    public void realmSet$premiumIntroductionTitle(String value);
    public String realmGet$premiumIntroductionDescription();
    public void realmSet$premiumIntroductionDescription(String value);
    public String realmGet$newInfo();
    public void realmSet$newInfo(String value);
    /**
     * newInfoDate is stored as a String, not a Date, unlike Delivery.startedOn and the Download
     * dates.
     */
    public String realmGet$newInfoDate();
    public void realmSet$newInfoDate(String value);
    public Boolean realmGet$event();
    public void realmSet$event(Boolean value);
    /**
     * guests holds Performer objects, not Guest objects, even though Guest has its own accessor
     * type.
     */
    public RealmList<Performer> realmGet$guests();
    public void realmSet$guests(RealmList<Performer> value);
}
