/*
 * Holds app-wide settings as plain public fields that AppPrefSpotRepository reads and writes, plus
 * helpers that format or compare the stored timestamps as epoch milliseconds through
 * java.util.Date.
 */
package ag.onsen.app.android.pref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppPref {
    /**
     * Uses -1 as both its reset value and its load default, unlike the other long fields, which
     * use 0.
     */
    public long sleepTimerExpiredOn;
    public long lastShowEventTabTime;
    public long lastShowRecommendTabItem;
    public String pushDeviceToken;
    public boolean deviceRegistered;
    public long lastSubscriptionSuggestsAt;
    public long currentPerformerId;
    public String searchLocalWords;

    public AppPref() {
    }

    public String formatLastShowRecommendTabItemTime() {
        // Formats in the device's default time zone, and the Z pattern emits a numeric offset such
        // as +0900.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.JAPAN).format(new Date(lastShowRecommendTabItem));
    }

    /**
     * Leaves searchLocalWords as it is, and only changes this object, so the caller must save it
     * to persist the cleared values.
     */
    public void reset() {
        sleepTimerExpiredOn = -1;
        lastShowEventTabTime = 0;
        lastShowRecommendTabItem = 0;
        pushDeviceToken = null;
        deviceRegistered = false;
        lastSubscriptionSuggestsAt = 0;
        currentPerformerId = 0;
    }

    /**
     * Compares both the calendar year and the day of year in the default time zone, so two times
     * on the same local date return false even when they are hours apart; checking only the day of
     * year would match the same date in different years.
     */
    public boolean isEventTabTimeOnOtherDay() {
        final Date d = new Date(lastShowEventTabTime);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(d);
        return target.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
                target.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
