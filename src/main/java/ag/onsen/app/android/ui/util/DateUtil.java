/*
 * Date formatting and parsing helpers. Each SimpleDateFormat is created per call with
 * Locale.JAPAN, so the Japanese formats show Japanese weekday names and no formatter instance is
 * shared between threads. The parsing helpers return the input string or a fixed boolean instead
 * of throwing.
 */
package ag.onsen.app.android.ui.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 日付時刻文字列 (yyyy/MM/dd HH:mm) を返す
     */
    @NonNull
    public static String formatDateTime(@NonNull Date date) {
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
        return format.format(date);
    }

    /**
     * ISO形式の日付文字列を、日付時刻文字列 (yyyy/MM/dd HH:mm) に変換する
     *
     * @param date "2015-10-01T11:53:42"
     * @return "2015/10/01 11:53"
     */
    @NonNull
    public static String formatIsoDateTime(@NonNull String date) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPAN);
        Date d = null;
        try {
            d = isoFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the original string is returned, so callers always get some text
            // to display.
            return date;
        }

        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN);
        return format.format(d);
    }

    /**
     * 日本語ロケールの日付時刻形式
     */
    @NonNull
    public static String formatJapaneseDateTime(@NonNull Date date) {
        DateFormat format = new SimpleDateFormat("y年M月d日(E) H:mm", Locale.JAPAN);
        return format.format(date);
    }

    /**
     * 日本語ロケールの日付形式
     */
    @NonNull
    public static String formatJapaneseDate(@NonNull Date date) {
        DateFormat format = new SimpleDateFormat("y年M月d日(E)", Locale.JAPAN);
        return format.format(date);
    }

    @NonNull
    public static String formatShortDate(@NonNull Date date) {
        DateFormat format = new SimpleDateFormat("M/d", Locale.JAPAN);
        return format.format(date);
    }

    /**
     * Formats with any pattern the caller supplies, still in the Japanese locale. An invalid
     * pattern throws IllegalArgumentException from the SimpleDateFormat constructor.
     */
    public static String format2(Date date,String format) {
        return new SimpleDateFormat(format, Locale.JAPAN).format(date);
    }

    /**
     * 日付時刻文字列を、異なるフォーマットに変換する
     *
     * @param before 変換前
     * @param fromFormat 変換前フォーマット
     * @param toFormat 変換後フォーマット
     */
    public static String convertDateFormat(String before, String fromFormat, String toFormat) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(fromFormat, Locale.JAPAN);
            SimpleDateFormat outputFormat = new SimpleDateFormat(toFormat, Locale.JAPAN);
            Date d = inputFormat.parse(before);
            // The null check covers a null parse result. Unparsable text throws ParseException and
            // ends up in the catch instead.
            return (d != null) ? outputFormat.format(d) : before;
        } catch (Exception e) {
            // 変換に失敗した場合は、変換前の日時文字列を返す
            e.printStackTrace();
            return before;
        }
    }



    /**
     *  時刻を切り捨てた日付を返す
     */
    public static Date truncateToDay(Date date) {
        // Uses the default time zone, so the same instant can truncate to different days on
        // devices set to different zones.
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        clearTime(today);
        return today.getTime();
    }

    /**
     * timestamp に変換する
     *
     * @param date 日付
     * @return Long.MAX_VALUE: date が null
     */
    public static long toMillis(@Nullable Date date) {
        // A null date maps to Long.MAX_VALUE, so in an ascending sort it comes after every real
        // timestamp.
        if (date == null) {
            return Long.MAX_VALUE;
        }
        return date.getTime();
    }

    /**
     * Compares the parsed date with midnight at the start of today. Today and later dates give
     * false, and yesterday gives true. Unparsable text gives true, and a null parse result gives
     * false.
     */
    public static boolean isPastDate(String date, String format) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.JAPAN);
            Date d = inputFormat.parse(date);
            Date today = DateUtil.truncateToDay(Calendar.getInstance().getTime());
            return (d != null) ? d.compareTo(today) < 0 : false;
        } catch (Exception e) {
            // 変換に失敗した場合は true を返す
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Both dates are truncated to midnight in the default time zone, so 00:01 and 23:59 on the
     * same day compare equal.
     */
    public static boolean isSameDay(Date first, Date second) {
        return truncateToDay(first).equals(truncateToDay(second));
    }

    /**
     * Rounds to the nearest second before splitting into fields. For example, 61,499 ms gives
     * (61499+500)/1000 = 61 seconds, shown as "01:01". 3,725,000 ms gives 3725 seconds, shown as
     * "1:02:05". Hours appear only when non-zero and are not capped at 24.
     */
    public static String formatDuration(long duration) {
        // 時間未設定の場合は 0 として扱う
        if (duration == Long.MIN_VALUE + 1) {
            duration = 0;
        }

        long totalSeconds = (duration + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.JAPAN, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.JAPAN, "%02d:%02d", minutes, seconds);
    }


    /**
     * Calendar の時刻をクリアする
     * 0時0分0秒0ミリ秒
     */
    public static void clearTime(Calendar calendar) {
        // The date fields are untouched, so only the time of day changes.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

}
