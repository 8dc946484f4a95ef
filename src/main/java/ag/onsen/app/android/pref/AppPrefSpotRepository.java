/*
 * Maps each AppPref field to a key in the shared preferences file named app_pref through the spot
 * library's PreferencesUtil. load builds a fresh AppPref from the stored values, or from a default
 * for each key, and save writes every field back. The key strings in load and save must match one
 * for one for values to round-trip. Callers that change one field load the whole object, change it
 * and save it, as the registration services do with pushDeviceToken.
 */
package ag.onsen.app.android.pref;

import android.content.Context;

import io.github.kobakei.spot.converter.BooleanTypeConverter;
import io.github.kobakei.spot.converter.LongTypeConverter;
import io.github.kobakei.spot.converter.StringTypeConverter;
import io.github.kobakei.spot.internal.PreferencesUtil;

public final class AppPrefSpotRepository {

    /**
     * Returns a new instance on each call, so earlier instances are not updated; on a fresh
     * install sleepTimerExpiredOn reads as -1, the text fields as empty strings, and the other
     * longs and the flag as 0 and false.
     */
    public static final AppPref load(Context context) {
        AppPref instance = new AppPref();
        Long sleepTimerExpiredOn = PreferencesUtil.getLong(context, prefsName(),
                "sleep_timer_expired_on", -1L);
        new LongTypeConverter().convertFromSupportedType(sleepTimerExpiredOn);
        instance.sleepTimerExpiredOn = sleepTimerExpiredOn;
        Long lastShowEventTabTime = PreferencesUtil.getLong(context, prefsName(),
                "last_show_event_tab_time", 0L);
        new LongTypeConverter().convertFromSupportedType(lastShowEventTabTime);
        instance.lastShowEventTabTime = lastShowEventTabTime;
        Long lastShowRecommendTabItem = PreferencesUtil.getLong(context, prefsName(),
                "last_show_recommend_tab_item", 0L);
        new LongTypeConverter().convertFromSupportedType(lastShowRecommendTabItem);
        instance.lastShowRecommendTabItem = lastShowRecommendTabItem;
        // Because the default is the empty string, a token that was never saved loads as an empty
        // string rather than null.
        String pushDeviceToken = PreferencesUtil.getString(context, prefsName(), "push_device_token", "");
        new StringTypeConverter().convertFromSupportedType(pushDeviceToken);
        instance.pushDeviceToken = pushDeviceToken;
        Boolean deviceRegistered = PreferencesUtil.getBoolean(context, prefsName(), "device_registered", false);
        new BooleanTypeConverter().convertFromSupportedType(deviceRegistered);
        instance.deviceRegistered = deviceRegistered;
        Long lastSubscriptionSuggestsAt = PreferencesUtil.getLong(context, prefsName(),
                "last_subscription_suggests_at", 0L);
        new LongTypeConverter().convertFromSupportedType(lastSubscriptionSuggestsAt);
        instance.lastSubscriptionSuggestsAt = lastSubscriptionSuggestsAt;
        Long currentPerformerId = PreferencesUtil.getLong(context, prefsName(),
                "current_performer_id", 0L);
        new LongTypeConverter().convertFromSupportedType(currentPerformerId);
        instance.currentPerformerId = currentPerformerId;
        String searchLocalWords = PreferencesUtil.getString(context, prefsName(), "search_local_words", "");
        new StringTypeConverter().convertFromSupportedType(searchLocalWords);
        instance.searchLocalWords = searchLocalWords;
        return instance;
    }

    /**
     * Writes all eight fields, each with its own PreferencesUtil call under the same key that load
     * reads, so saving a stale instance overwrites newer values of every field, not just the one
     * that changed.
     */
    public static final void save(Context context, AppPref instance) {
        Long sleepTimerExpiredOn = instance.sleepTimerExpiredOn;
        new LongTypeConverter().convertToSupportedType(sleepTimerExpiredOn);
        PreferencesUtil.putLong(context, prefsName(), "sleep_timer_expired_on", sleepTimerExpiredOn);
        Long lastShowEventTabTime = instance.lastShowEventTabTime;
        new LongTypeConverter().convertToSupportedType(lastShowEventTabTime);
        PreferencesUtil.putLong(context, prefsName(), "last_show_event_tab_time", lastShowEventTabTime);
        Long lastShowRecommendTabItem = instance.lastShowRecommendTabItem;
        new LongTypeConverter().convertToSupportedType(lastShowRecommendTabItem);
        PreferencesUtil.putLong(context, prefsName(), "last_show_recommend_tab_item", lastShowRecommendTabItem);
        // After reset() this is null, and it is passed as it is to putString.
        String pushDeviceToken = instance.pushDeviceToken;
        new StringTypeConverter().convertToSupportedType(pushDeviceToken);
        PreferencesUtil.putString(context, prefsName(), "push_device_token", pushDeviceToken);
        Boolean deviceRegistered = instance.deviceRegistered;
        new BooleanTypeConverter().convertToSupportedType(deviceRegistered);
        PreferencesUtil.putBoolean(context, prefsName(), "device_registered", deviceRegistered);
        Long lastSubscriptionSuggestsAt = instance.lastSubscriptionSuggestsAt;
        new LongTypeConverter().convertToSupportedType(lastSubscriptionSuggestsAt);
        PreferencesUtil.putLong(context, prefsName(), "last_subscription_suggests_at", lastSubscriptionSuggestsAt);
        Long currentPerformerId = instance.currentPerformerId;
        new LongTypeConverter().convertToSupportedType(currentPerformerId);
        PreferencesUtil.putLong(context, prefsName(), "current_performer_id", currentPerformerId);
        String searchLocalWords = instance.searchLocalWords;
        new StringTypeConverter().convertToSupportedType(searchLocalWords);
        PreferencesUtil.putString(context, prefsName(), "search_local_words", searchLocalWords);
    }

    /**
     * Keeps the file name in one place so that load and save always use the same preferences file;
     * renaming it would leave previously saved values unread under the old name.
     */
    private static final String prefsName() {
        return "app_pref";
    }

}
