package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers: display formats, days since the epoch in local time, and the year/month/day
 * indexes of the date wheels (years count from FIRST_YEAR, months and days from 0).
 */
public class DateUtil {

    public static final int FIRST_YEAR = 1970;
    public static final String[] MONTHS = numbers(12);
    public static final String[] DAYS = numbers(31);
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static String[] numbers(int count) {
        String[] s = new String[count];
        for (int i = 0; i < count; i++) {
            s[i] = String.valueOf(i + 1);
        }
        return s;
    }

    private static Calendar calendar(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c;
    }

    /** The date as yyyy-MM-dd. */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The date in the device's date format. */
    public static String formatDate(long timeMillis, Context context) {
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(timeMillis));
    }

    /** The time of day in the device's time format. */
    public static String formatTime(long timeMillis, Context context) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(timeMillis));
    }

    /** Date and time to the second, as in logs and feedback reports. */
    public static String formatLogTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Whole days from the epoch to the time, counted in local time, so two times of one day agree. */
    public static long getDayCount(long timeMillis) {
        long local = timeMillis + TimeZone.getDefault().getOffset(timeMillis);
        return Math.floorDiv(local, DAY_MS);
    }

    public static long getYearIndex(long timeMillis) {
        return calendar(timeMillis).get(Calendar.YEAR) - FIRST_YEAR;
    }

    public static int getMonthIndex(long timeMillis) {
        return calendar(timeMillis).get(Calendar.MONTH);
    }

    public static int getDayIndex(long timeMillis) {
        return calendar(timeMillis).get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * The start of the day picked on the wheels; a day past the end of the month is the month's
     * last day.
     */
    public static long toTimeMillis(int yearIndex, int monthIndex, int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(FIRST_YEAR + yearIndex, monthIndex, 1);
        int day = Math.min(dayIndex + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }
}
