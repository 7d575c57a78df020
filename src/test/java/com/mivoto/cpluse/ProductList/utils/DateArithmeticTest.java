/*
 * Checks the week, day and month stepping used by the paging screens. It builds dates with
 * TimeUtil.parseDate and compares the results as yyyy-MM-dd strings. One case switches the JVM's
 * default time zone and restores it afterwards.
 */
package com.mivoto.cpluse.ProductList.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/** The day, week and month pages step through dates with these rules. */
public class DateArithmeticTest {
    private static Date day(String date) {
        return TimeUtil.parseDate(date);
    }

    @Test
    public void weeksRunMondayToSundayAcrossMonthAndYearEnds() {
        // 2025-01-05 is a Sunday, so its week starts on the Monday five days before, in the
        // previous year.
        assertEquals(Arrays.asList("2024-12-30", "2024-12-31", "2025-01-01", "2025-01-02", "2025-01-03", "2025-01-04", "2025-01-05"),
                DateUtils.getWeekDate(day("2025-01-05")));
        assertEquals("2025-02-24", TimeUtil.getWeekStart("2025-03-02"));
        assertEquals("2025-03-02", TimeUtil.getWeekEnd("2025-02-24"));
        assertEquals("2025-02-24", DateUtils.dayToOffsetWeekDates(day("2025-03-03"), -1));
    }

    @Test
    public void pageOffsetsMoveByDaysAndMonths() throws Exception {
        assertEquals("2025-03-01", DateUtils.getBeforeDate(day("2025-03-01"), 0));
        // 2024 is a leap year, so the day before March 1 is February 29.
        assertEquals("2024-02-29", DateUtils.getBeforeDate(day("2024-03-01"), -1));
        // February 2025 has no 31st, so stepping back one month from March 31 lands on the last
        // day, the 28th.
        assertEquals("2025-02-28", DateUtils.dayToOffsetMonthDate(day("2025-03-31"), -1));
        assertEquals("2024-12-31", TimeUtil.minusDays("2025-01-01", 1));
        assertEquals(29, TimeUtil.getDaysOfMonth("2024-02"));
        assertEquals(31, TimeUtil.getDaysOfMonth("2025-12"));
        // The result is the second date minus the first. Feb 27 is three days before Mar 2, which
        // gives -3.
        assertEquals(-3, DateUtils.daysBetween("2025-03-02", "2025-02-27"));
    }

    @Test
    public void theDayOfTheSpringClockChangeCountsAsAWholeDay() throws Exception {
        // Saved here so the finally block can put it back; other tests in the same JVM read the
        // default zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // In Berlin the clocks go forward on the 30th, which lasts 23 hours. The span is 47
            // hours, yet it must still count as 2 days.
            assertEquals(2, DateUtils.daysBetween("2025-03-29", "2025-03-31"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
