/*
 * Startup hook that onCreate calls with the Application; here it has no effect.
 */
package ag.onsen.app.android;

import android.app.Application;

public class StethoWrapper {
    public static void initStetho(Application application) {
        // do nothing
    }
}
