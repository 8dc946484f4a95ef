/*
 * Reads and writes UserPref's two fields in the shared preferences file named user_pref, under the
 * keys uid and account_type.
 */
package ag.onsen.app.android.pref;

import android.content.Context;

import io.github.kobakei.spot.converter.StringTypeConverter;
import io.github.kobakei.spot.internal.PreferencesUtil;

public final class UserPrefSpotRepository {

    /**
     * Missing keys load as empty strings, which UserPref treats as a guest with no account type.
     */
    public static final UserPref load(Context context) {
        UserPref instance = new UserPref();
        String uid = PreferencesUtil.getString(context, prefsName(), "uid", "");
        new StringTypeConverter().convertFromSupportedType(uid);
        instance.uid = uid;
        String accountType = PreferencesUtil.getString(context, prefsName(), "account_type", "");
        new StringTypeConverter().convertFromSupportedType(accountType);
        instance.accountType = accountType;
        return instance;
    }

    /**
     * Writes both keys on each call; saving a UserPref after clear() passes null for both fields
     * to putString.
     */
    public static final void save(Context context, UserPref instance) {
        String uid = instance.uid;
        new StringTypeConverter().convertToSupportedType(uid);
        PreferencesUtil.putString(context, prefsName(), "uid", uid);
        String accountType = instance.accountType;
        new StringTypeConverter().convertToSupportedType(accountType);
        PreferencesUtil.putString(context, prefsName(), "account_type", accountType);
    }

    private static final String prefsName() {
        return "user_pref";
    }

}
