/*
 * Works out byte budgets for an image memory cache and a bitmap pool from the screen size and the
 * app's memory class. The constructor sizes the cache at two full screens of 4-byte pixels and the
 * pool at four. If their sum exceeds a quarter of the memory class, or a tenth on low-RAM devices,
 * it splits that cap in a 2:4 ratio instead. The results are fixed at construction and logged
 * through Timber.
 */
package ag.onsen.app.android.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import timber.log.Timber;

public class MemorySizeCalculator
{
    private final int memoryCacheSize;
    private final int bitmapPoolSize;
    private final Context context;

    public MemorySizeCalculator(Context context)
    {
        this(
                context,
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE),
                new DisplayMetricsScreenDimensions(context.getResources().getDisplayMetrics()));
    }

    private MemorySizeCalculator(Context context, ActivityManager activityManager, ScreenDimensions screenDimensions) {
        this.context = context;

        // The cap, e.g. memory class 128 on a normal device: 128 * 1048576 * 0.25 = 33,554,432
        // bytes.
        final int maxSize = getMaxSize(activityManager);
        // 2 screens to a cache and 4 screens to a pool.
        final int screenSize = screenDimensions.getWidth() * screenDimensions.getHeight() * 4;
        // For a 1080x1920 screen, screenSize is 8,294,400, so the pool target is 33,177,600 and
        // the cache target 16,588,800, which sum to 49,766,400.
        final int targetPoolSize = screenSize * 4;
        final int targetCacheSize = screenSize * 2;

        final int simpleSize = targetCacheSize + targetPoolSize;
        // With a memory class of 192, the cap is 50,331,648, and the 49,766,400 targets fit, so
        // they are used as is.
        if (simpleSize <= maxSize) {
            memoryCacheSize = targetCacheSize;
            bitmapPoolSize = targetPoolSize;
        } else {
            // With the 33,554,432 cap, part = round(33,554,432 / 6) = 5,592,405, so the cache gets
            // 11,184,810 and the pool 22,369,620, keeping the 2:4 ratio under the cap.
            final int part = Math.round((float) maxSize / (2 + 4));
            memoryCacheSize = part * 2;
            bitmapPoolSize = part * 4;
        }

        Timber.d("MemorySizeCalculatorCalculated memory cache size: " + formatSize(memoryCacheSize) + " pool size: "
                + formatSize(bitmapPoolSize) + " memory class limited? " + (simpleSize > maxSize) + " max size: "
                + formatSize(maxSize) + " memoryClass: " + activityManager.getMemoryClass() + " isLowMemoryDevice: "
                + isLowMemoryDevice(activityManager));
    }

    public int getMemoryCacheSize()
    {
        return memoryCacheSize;
    }

    private static int getMaxSize(ActivityManager activityManager)
    {
        final int maxSizeMb = activityManager.getMemoryClass() * 1024 * 1024;
        final float memoryClassBytes = maxSizeMb;
        // A low-memory device gets 10% of its memory class instead of 25%.
        return Math.round(memoryClassBytes * (isLowMemoryDevice(activityManager) ? 0.1f : 0.25f));
    }

    private String formatSize(int sizeInBytes)
    {
        return Formatter.formatFileSize(context, sizeInBytes);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isLowMemoryDevice(ActivityManager activityManager) {
        // From KitKat on, the system's low-RAM flag decides; earlier versions count a memory class
        // of 64 MB or less as low memory.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? activityManager.isLowRamDevice() : activityManager.getMemoryClass() <= 64;
    }

    private static class DisplayMetricsScreenDimensions implements ScreenDimensions {
        private final DisplayMetrics displayMetrics;

        public DisplayMetricsScreenDimensions(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }

        @Override
        public int getWidth() {
            return displayMetrics.widthPixels;
        }

        @Override
        public int getHeight() {
            return displayMetrics.heightPixels;
        }
    }

    interface ScreenDimensions {
        int getWidth();
        int getHeight();
    }
}
