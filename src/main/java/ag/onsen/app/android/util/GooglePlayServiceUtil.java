/*
 * Returns true only when Google Play Services reports SUCCESS on this device. A debug line is
 * logged only for failures the user cannot resolve; resolvable failures return false without
 * logging.
 */
package ag.onsen.app.android.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class GooglePlayServiceUtil {

    /**
     * Google Play Services が使用可能か確認する
     * @param context コンテキスト
     * @return true: 使用可能、false: 使用不可
     */
    public static boolean isPlayServiceAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            if(!googleAPI.isUserResolvableError(result)) {
                // Google Play Servicesが利用できず、ユーザの操作でも解消できない状態
                Timber.d("This device is not supported. result code=%d", result);
            }
            return false;
        }
        return true;
    }
}
