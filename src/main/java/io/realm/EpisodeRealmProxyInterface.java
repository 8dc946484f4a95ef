package io.realm;

import ag.onsen.app.android.model.Program;

import java.util.Date;

/**
 * Every field uses a boxed or reference type, so each realmGet$/realmSet$ pair can carry null.
 * program holds another model object rather than a scalar value.
 */
public interface EpisodeRealmProxyInterface {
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
    public Boolean realmGet$isCurrent();
    public void realmSet$isCurrent(Boolean value);
    public Boolean realmGet$isFree();
    public void realmSet$isFree(Boolean value);
    public Boolean realmGet$isPremium();
    public void realmSet$isPremium(Boolean value);
    public Boolean realmGet$isBonus();
    public void realmSet$isBonus(Boolean value);
    public String realmGet$tagImageUrl();
    public void realmSet$tagImageUrl(String value);
    public Boolean realmGet$onPlaylist();
    public void realmSet$onPlaylist(Boolean value);
    public Boolean realmGet$isSticky();
    public void realmSet$isSticky(Boolean value);
    public Program realmGet$program();
    public void realmSet$program(Program value);
}
