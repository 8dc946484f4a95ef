/*
 * Stand-in for the Spot runtime (io.github.kobakei.spot): the helper its generated
 * *SpotRepository classes call to read and write one value of a SharedPreferences file.
 * Only the boolean, long and String accessors the app uses.
 */
package io.github.kobakei.spot.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static get/put of single values. {@code name} is the SharedPreferences file, {@code key} the
 * entry in it. Writes are applied asynchronously, like {@link SharedPreferences.Editor#apply()}.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return prefs(context, name).getLong(key, defValue);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    /**
     * A null value removes the key, as SharedPreferences does for a null String, so the next
     * get returns its default.
     */
    public static void putBoolean(Context context, String name, String key, Boolean value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putBoolean(key, value);
        }
        editor.apply();
    }

    /**
     * A null value removes the key, so the next get returns its default.
     */
    public static void putLong(Context context, String name, String key, Long value) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putLong(key, value);
        }
        editor.apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }
}
