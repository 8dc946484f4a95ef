/*
 * Declares the field accessors that copy and update code uses to read and write an Episode's
 * stored values. Besides identifiers, text and flags, an episode carries one link to a Program and
 * two to-many links held as RealmList values: episodeFiles to File and guests to Guest. Replacing
 * a whole list goes through its setter.
 */
package io.realm;

import ag.onsen.app.android.model.File;
import ag.onsen.app.android.model.Guest;
import ag.onsen.app.android.model.Program;

import java.util.Date;

/**
 * Every field uses a boxed or reference type, so each realmGet$/realmSet$ pair can carry null.
 * program holds another model object rather than a scalar value.
 */
public interface ag_onsen_app_android_model_EpisodeRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$mediaType();
    public void realmSet$mediaType(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Date realmGet$updatedOn();
    public void realmSet$updatedOn(Date value);
    /**
     * isFree, isPremium and isBonus are separate Boolean flags. Each can be true, false or null,
     * so a caller that unboxes one must check for null first.
     */
    public Boolean realmGet$isFree();
    public void realmSet$isFree(Boolean value);
    public Boolean realmGet$isPremium();
    public void realmSet$isPremium(Boolean value);
    public Boolean realmGet$isBonus();
    public void realmSet$isBonus(Boolean value);
    public Boolean realmGet$onPlaylist();
    public void realmSet$onPlaylist(Boolean value);
    public Boolean realmGet$isSticky();
    public void realmSet$isSticky(Boolean value);
    public Program realmGet$program();
    public void realmSet$program(Program value);
    public Long realmGet$ongenId();
    public void realmSet$ongenId(Long value);
    /**
     * timeStop is a Long here, while PlayedEpisode stores its own timeStop as a String, so the two
     * are not directly interchangeable.
     */
    public Long realmGet$timeStop();
    public void realmSet$timeStop(Long value);
    public Boolean realmGet$isNew();
    public void realmSet$isNew(Boolean value);
    public Boolean realmGet$hasEvent();
    public void realmSet$hasEvent(Boolean value);
    public Boolean realmGet$isBlock();
    public void realmSet$isBlock(Boolean value);
    public Boolean realmGet$expiring();
    public void realmSet$expiring(Boolean value);
    public Boolean realmGet$hasGuest();
    public void realmSet$hasGuest(Boolean value);
    /**
     * episodeFiles and guests are to-many links, unlike the single program link; each setter takes
     * the whole list at once.
     */
    public RealmList<File> realmGet$episodeFiles();
    public void realmSet$episodeFiles(RealmList<File> value);
    public RealmList<Guest> realmGet$guests();
    public void realmSet$guests(RealmList<Guest> value);
}
