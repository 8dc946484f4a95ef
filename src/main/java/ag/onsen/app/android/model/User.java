/*
 * Holds the signed-in user's account data, which Gson binds from JSON keys, together with nested
 * app info, subscription, social account and device objects. Played episodes sit in a private
 * final RealmList that only a getter exposes. isSingleSnsAccount combines the social account's own
 * check with whether an email is set.
 */
package ag.onsen.app.android.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class User {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("required_email")
    @Expose
    public Boolean requiredEmail = false;

    @SerializedName("email")
    @Expose
    public String email;

    /**
     * The getter returns this same list object, not a copy, so a caller that changes it changes
     * this user's list.
     */
    @SerializedName("user_listeneds")
    @Expose
    private final RealmList<PlayedEpisode> playedEpisodes = new RealmList<>();

    @SerializedName("app_info")
    @Expose
    public AppInfo appInfo;

    @SerializedName("subscription")
    @Expose
    public Subscription subscription;

    @SerializedName("social_accounts")
    @Expose
    public SocialAccount socialAccount;

    @SerializedName("edit_user_url")
    @Expose
    public Uri editUserUrl;

    @SerializedName("edit_email_url")
    @Expose
    public Uri editEmailUrl;

    @SerializedName("edit_password_url")
    @Expose
    public Uri editPasswordUrl;

    @SerializedName("device")
    @Expose
    public Device device;

    @SerializedName("unread_features")
    @Expose
    public Integer unreadFeatures;

    @SerializedName("subscription_suggests_at")
    @Expose
    public Date subscriptionSuggestsAt;

    @SerializedName("todays_events")
    @Expose
    public Integer todaysEvents;

    public List<PlayedEpisode> getPlayedEpisodes() {
        return playedEpisodes;
    }

    /**
     * socialAccount must be non-null because it is dereferenced. One linked login with email "" or
     * null gives true; any non-empty email gives false.
     */
    public boolean isSingleSnsAccount() {
        return socialAccount.isSingleSnsAccount() && (email == null || email.isEmpty());
    }

}
