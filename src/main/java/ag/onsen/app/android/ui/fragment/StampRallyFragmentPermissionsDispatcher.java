/*
 * Gates beacon ranging on the two location permissions. showWithPermissionCheck starts ranging at
 * once when both are already held, and otherwise asks for them under request code 0. The fragment
 * must forward its permission result to onRequestPermissionsResult, which then either starts
 * ranging or reports the denial.
 */
package ag.onsen.app.android.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class StampRallyFragmentPermissionsDispatcher {

    private static final String[] permissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};



    static void showWithPermissionCheck(StampRallyFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.startRangingBeacons();
        } else {
            target.requestPermissions(permissions, 0);
        }
    }

    /**
     * Only request code 0 is handled. verifyPermissions is true only when every grant result is
     * granted, so refusing either permission leads to onLocationPermissionDenied.
     */
    static void onRequestPermissionsResult(StampRallyFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRangingBeacons();
                }
                else
                {
                    target.onLocationPermissionDenied();
                }
                break;

            default:
                break;
        }
    }

}
