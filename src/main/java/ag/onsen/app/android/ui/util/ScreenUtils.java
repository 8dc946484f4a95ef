/*
 * Converts dp to pixels and reads the screen width, both from the display metrics of the given
 * context or activity.
 */
package ag.onsen.app.android.ui.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Display sizes in pixels.
 */
public class ScreenUtils {

    /**
     * Density-independent pixels to pixels at the context's display density; 16dp at xhdpi is
     * 32px.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Width of the activity's display in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the fresh metrics object with the default display's size as seen through the
        // activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
