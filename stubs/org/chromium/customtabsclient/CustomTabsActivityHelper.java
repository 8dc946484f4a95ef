/*
 * Stand-in for the Chromium custom-tabs client helper (org.chromium.customtabsclient), as
 * me.zhanghai's CustomTabsHelper ships it: opens a URI in a Custom Tab of a browser that offers
 * the Custom Tabs service, or hands it to a fallback when no such browser is installed.
 */
package org.chromium.customtabsclient;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsActivityHelper {

    /** Opens the URI some other way when no Custom Tabs browser is installed. */
    public interface CustomTabsFallback {

        void openUri(Activity activity, Uri uri);
    }

    /**
     * Launches the intent in the Custom Tabs browser the user would get (the default browser if it
     * offers the service, else the first that does); without one, calls the fallback if any.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabsFallback fallback) {
        // Unlike the Chromium helper, which caches its pick and favours Chrome channels, this stub
        // asks CustomTabsClient again on each call.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }
}
