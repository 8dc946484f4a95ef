/*
 * Builds intents for leaving the app; callers start them, and none of them adds a chooser or
 * checks that a handler exists.
 */
package ag.onsen.app.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that leave the app: a link opened by whatever app handles it, a text share, and this
 * app's page in the system settings.
 */
public class IntentUtil {

    /**
     * ACTION_VIEW for the uri; a web address opens in the browser.
     */
    public static Intent createViewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Plain text for the system share sheet.
     */
    public static Intent createShareTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * The app's detail page in the system settings, where the user can grant permissions.
     */
    public static Intent createAppSettingsIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // fromParts yields a package URI naming this app, which the settings action needs to open
        // this app's page rather than a list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}
