/*
 * Holds the signed-in user's id and account type, copied from a User. Its static checks answer
 * account-type questions by loading the stored values through UserPrefSpotRepository on each call,
 * not by reading an instance in memory, so they reflect the last save.
 */
package ag.onsen.app.android.pref;

import ag.onsen.app.android.model.User;

import android.content.Context;
import android.text.TextUtils;

public class UserPref {
    public String uid;
    public String accountType;

    public static UserPref fromUser(User user) {
        UserPref userPref = new UserPref();
        userPref.uid = user.uid;
        userPref.accountType = user.type;
        return userPref;
    }

    public static boolean isFreeAccount(final Context context) {
        return "free".equals(UserPrefSpotRepository.load(context).accountType);
    }

    /**
     * An empty or missing type counts as guest, so whenever hasNoAccountType is true this is also
     * true; a stored type other than free, guest or paid matches none of the three account checks.
     */
    public static boolean isGuestAccount(final Context context) {
        final UserPref userPref = UserPrefSpotRepository.load(context);
        return TextUtils.isEmpty(userPref.accountType)
                || "guest".equals(userPref.accountType);
    }

    public static boolean isPaidAccount(final Context context) {
        return "paid".equals(UserPrefSpotRepository.load(context).accountType);
    }

    public static boolean hasNoAccountType(final Context context) {
        final UserPref userPref = UserPrefSpotRepository.load(context);
        return TextUtils.isEmpty(userPref.accountType);
    }

    /**
     * Clears only this object; the stored values stay until this instance is passed to
     * UserPrefSpotRepository.save.
     */
    public void clear() {
        uid = null;
        accountType = null;
    }
}
