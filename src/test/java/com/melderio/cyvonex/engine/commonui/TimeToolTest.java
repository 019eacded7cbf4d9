/*
 * Pins the text formats of TimeTool against timestamps built in the default time zone, so the
 * expected strings hold whatever zone runs the tests. The fixed-date cases use a past day, while
 * the "today" and day-old cases read the current clock so they stay relative to when the test
 * runs.
 */
package com.melderio.cyvonex.engine.commonui;

import android.content.Context;

import com.melderio.cyvonex.engine.commonui.utils.TimeTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeToolTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Month is given 1-based and shifted to Calendar's 0-based month, and clear() zeroes the
     * seconds and milliseconds; for example at(2024, 3, 5, 9, 7) is 5 March 2024 at 09:07:00.000
     * local time.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void dateAndClockFormats() {
        assertEquals("2024/03/05", TimeTool.getDateTime(at(2024, 3, 5, 9, 0)));
        assertEquals("09:07", TimeTool.getTimeFromTimestamp(at(2024, 3, 5, 9, 7)));
        // kk counts hours 1..24: half past midnight is 24:30
        assertEquals("24:30", TimeTool.getTimeFromTimestamp(at(2024, 3, 5, 0, 30)));
    }

    @Test
    public void aPastDateShowsMonthDayAndWeekdayInEnglish() {
        long t = at(2024, 3, 5, 18, 45);
        // Clock first, then the month, day and weekday with a trailing dot; the first format
        // breaks the line between them and the V2 format uses a space.
        assertEquals("18:45\nMar 5 Tue.", TimeTool.getDateToString(context, t));
        assertEquals("18:45 Mar 5 Tue.", TimeTool.getDateToStringForV2(context, t));
    }

    @Test
    public void todayShowsTheHintInsteadOfTheDate() {
        long now = System.currentTimeMillis();
        // The expected text is built with the same patterns from the same instant, so the result
        // does not depend on the hour the test runs.
        String time = new SimpleDateFormat("kk:mm", Locale.ENGLISH).format(now);
        String weekday = new SimpleDateFormat("EEE.", Locale.ENGLISH).format(now);
        assertEquals(time + "\nToday " + weekday, TimeTool.getDateToString(context, now));
    }

    @Test
    public void isTimeIsTrueWhenUnsetOrOlderThanADay() {
        long now = System.currentTimeMillis();
        // Zero is treated as unset and counts as old; one hour ago is not, 25 hours ago is, and a
        // time one hour ahead is not.
        assertTrue(TimeTool.isMoreThanADayAgo(0));
        assertFalse(TimeTool.isMoreThanADayAgo(now - 3600_000L));
        assertTrue(TimeTool.isMoreThanADayAgo(now - 25 * 3600_000L));
        assertFalse(TimeTool.isMoreThanADayAgo(now + 3600_000L));
    }
}
