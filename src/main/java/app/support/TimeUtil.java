package app.support;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the server are Unix seconds; create_time strings read "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    public static long toSeconds(long millis) {
        return millis / 1000;
    }

    /** "HH:mm" of a time in seconds. */
    public static String formatClock(int seconds) {
        return format("HH:mm", seconds);
    }

    /** "yyyy-MM-dd" of a time in seconds. */
    public static String formatDate(int seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /** "yyyy-MM-dd HH:mm" of a time in seconds. */
    public static String formatDateTime(int seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /** A length in seconds as "H:mm:ss", or "mm:ss" under an hour. */
    public static String formatCountdown(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Today as "yyyy-MM-dd", the form of the bookable days' ymd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" string, or 0 when it can't be read.
     */
    public static long parseToMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, int seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
