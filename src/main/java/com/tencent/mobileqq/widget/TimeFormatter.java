package com.tencent.mobileqq.widget;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in chats and call lists: the time of day for today, the date for other days of
 * this year, and the full date for earlier years.
 */
public class TimeFormatter {

    public static CharSequence formatDateTime(long timeMillis, boolean withTime) {
        return formatDateTimeAt(timeMillis, System.currentTimeMillis(), withTime);
    }

    /**
     * @param nowMillis the moment "today" is taken from
     * @param withTime true adds the time of day to a date
     */
    public static String formatDateTimeAt(long timeMillis, long nowMillis, boolean withTime) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        String pattern;
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = withTime ? "MM-dd HH:mm" : "MM-dd";
        } else {
            pattern = withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The time of day, in the device's 12- or 24-hour style. */
    public static String formatHourMinute(long timeMillis, Context context) {
        String pattern = context != null && !DateFormat.is24HourFormat(context) ? "h:mm a" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
