/*
 * Pins the default time zone to Asia/Shanghai around each test and restores the old one
 * afterwards, then builds instants with at so DateUtil's day counts and date-wheel indexes are
 * checked in that local time. The tests cover day boundaries, the epoch day and the clamping of
 * the 31st to a month's last day.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Dates of the chat's day tips and of the feedback date wheels. */
public class DateUtilTest {

    /**
     * Holds the JVM default zone from before the test; restoreZone puts it back so later tests in
     * the same JVM see no change.
     */
    private TimeZone saved;

    @Before
    public void useEastEightZone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    /**
     * clear drops the seconds and milliseconds getInstance took from the current time, so two
     * calls for the same minute give equal millis; month is the zero-based Calendar constant.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void daysAreCountedInLocalTime() {
        // 00:30 and 23:30 local are one day although UTC puts them on different dates.
        long earlyMorning = at(2021, Calendar.MARCH, 10, 0, 30);
        long lateNight = at(2021, Calendar.MARCH, 10, 23, 30);
        assertEquals(DateUtil.getDayCount(earlyMorning), DateUtil.getDayCount(lateNight));
        assertEquals(DateUtil.getDayCount(earlyMorning) + 1,
                DateUtil.getDayCount(at(2021, Calendar.MARCH, 11, 0, 0)));
        // In this zone 1970-01-01 00:00 local is 1969-12-31 16:00 UTC, yet it counts as day 0, so
        // days are counted by local date.
        assertEquals(0, DateUtil.getDayCount(at(1970, Calendar.JANUARY, 1, 0, 0)));
    }

    @Test
    public void wheelIndexesGiveTheStartOfThatDay() {
        long t = at(2021, Calendar.MARCH, 10, 15, 45);
        int year = (int) DateUtil.getYearIndex(t);
        int month = DateUtil.getMonthIndex(t);
        int day = DateUtil.getDayIndex(t);
        // The year index counts from FIRST_YEAR; MONTHS and DAYS hold one-based labels, so March's
        // index 2 reads "3" and day index 9 reads "10".
        assertEquals(2021 - DateUtil.FIRST_YEAR, year);
        assertEquals("3", DateUtil.MONTHS[month]);
        assertEquals("10", DateUtil.DAYS[day]);
        // toTimeMillis drops the 15:45 and returns local midnight of that day.
        assertEquals(at(2021, Calendar.MARCH, 10, 0, 0), DateUtil.toTimeMillis(year, month, day));
        // The 31st of a shorter month is its last day.
        assertEquals(at(2021, Calendar.FEBRUARY, 28, 0, 0),
                DateUtil.toTimeMillis(year, Calendar.FEBRUARY, 30));
        // 2020 is a leap year, so the same day index 30 lands on the 29th.
        assertEquals(at(2020, Calendar.FEBRUARY, 29, 0, 0),
                DateUtil.toTimeMillis(2020 - DateUtil.FIRST_YEAR, Calendar.FEBRUARY, 30));
    }
}
