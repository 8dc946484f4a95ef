/*
 * Maps the social accounts linked to a user, each an Account holding a uid and username. A service
 * that is not linked stays null, and the getters return the field as is, null included.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SocialAccount {
    @Expose
    @SerializedName("twitter")
    private Account twitter;

    @Expose
    @SerializedName("facebook")
    private Account facebook;

    @Expose
    @SerializedName("apple")
    private Account apple;

    @Expose
    @SerializedName("spotify")
    private Account spotify;

    public static class Account {
        @Expose
        @SerializedName("uid")
        public String uid;

        @Expose
        @SerializedName("username")
        public String username;
    }

    public Account getApple() {
        return apple;
    }

    public Account getFacebook() {
        return facebook;
    }

    public Account getSpotify() {
        return spotify;
    }

    public Account getTwitter() {
        return twitter;
    }

    /**
     * Counts the non-null accounts and returns true only when exactly one is present: with none
     * linked the result is false, and any two linked also give false.
     */
    public boolean isSingleSnsAccount() {
        List<Account> accounts = new ArrayList<>();
        if (twitter != null) {
            accounts.add(twitter);
        }

        if (facebook != null) {
            accounts.add(facebook);
        }

        if (apple != null) {
            accounts.add(apple);
        }

        if (spotify != null) {
            accounts.add(spotify);
        }

        return accounts.size() == 1;
    }
}
