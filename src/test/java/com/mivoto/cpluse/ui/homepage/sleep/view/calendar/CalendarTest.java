/*
 * Checks CustomDate's month arithmetic and calendar row counts, then pages a ViewPager of calendar
 * views and records what the listener hears. Page 498 is the current month, and the month shown
 * follows the offset from it.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void monthArithmetic() {
        CustomDate dec = new CustomDate(2026, 12, 15);
        // plusMonths lands on day 1 of the target month and carries the year across in both
        // directions.
        assertEquals("2027-01-01", dec.plusMonths(1).formatYMD());
        assertEquals("2025-12-01", dec.plusMonths(-12).formatYMD());
        assertEquals("2026-11-01", new CustomDate(2027, 1, 1).plusMonths(-2).formatYMD());
        assertEquals(28, new CustomDate(2026, 2, 1).daysInMonth());
        // A leap-year February has 29 days.
        assertEquals(29, new CustomDate(2028, 2, 1).daysInMonth());
        // February 2026 starts on a Sunday: four full rows; August 2026 starts on a Saturday: six.
        assertEquals(4, new CustomDate(2026, 2, 1).weekRows());
        // Rows assume weeks begin on Sunday: 28 days from a Sunday fill 4 rows, while 31 days from
        // a Saturday put 1 day in the first row and 30 in the next 5.
        assertEquals(6, new CustomDate(2026, 8, 1).weekRows());
    }

    @Test
    public void pagingRightShowsTheNextMonth() {
        List<String> months = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        OnCalenderListener listener = new OnCalenderListener() {
            public void onDateClick(CustomDate date) { }
            public void onPageHeightScale(int weekRows) { rows.add(weekRows); }
            public void onPageHeightUnit(int rowHeight) { }
            public RecordState getRecordState(CustomDate date) { return null; }
            public int getProgress(CustomDate date) { return 0; }
            public void onMonthChanged(CustomDate date) { months.add(date.formatYMD()); }
        };
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter(
                CalendarViewBuilder.createCalendarViews(RuntimeEnvironment.getApplication(), 3, listener));
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(adapter);
        // Set before the listener is attached, so this move is not recorded.
        pager.setCurrentItem(498);
        CalendarViewPagerListener pagerListener = new CalendarViewPagerListener(pager, adapter);
        pager.addOnPageChangeListener(pagerListener);
        pager.setCurrentItem(499);
        pager.setCurrentItem(497);
        CustomDate now = CustomDate.today();
        // The first entry is the current month, reported before any page change.
        assertEquals(now.plusMonths(0).formatYMD(), months.get(0));
        assertEquals(now.plusMonths(1).formatYMD(), months.get(1));
        // Going from 499 to 497 is two pages, yet the month is one before now, so it comes from
        // the position relative to 498, not from counting steps.
        assertEquals(now.plusMonths(-1).formatYMD(), months.get(2));
        assertEquals(now.plusMonths(-1).weekRows(), (int) rows.get(2));
    }
}
