/*
 * A plain year, month and day value with helpers for month arithmetic and for the grid that
 * CalendarView draws; the 0-based months of java.util.Calendar are converted at each call into it.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A calendar day; month is 1-based (1 = January).
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CustomDate today() {
        Calendar c = Calendar.getInstance();
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public boolean isSameDay(CustomDate other) {
        return year == other.year && month == other.month && day == other.day;
    }

    /** yyyy-MM-dd */
    public String formatYMD() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** The first day of the month that lies months away from this one (negative goes back). */
    CustomDate plusMonths(int months) {
        // Counts months from year 0: month 11 plus 3 gives Y * 12 + 13, which is month 2 of year Y
        // + 1, and month 1 minus 1 gives month 12 of the year before.
        int m = year * 12 + month - 1 + months;
        return new CustomDate(m / 12, m % 12 + 1, 1);
    }

    int daysInMonth() {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day, weeks starting on Sunday (0 = Sunday). */
    int firstColumn() {
        return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Week rows the month spans. */
    int weekRows() {
        // Rounds up: a month starting in column 6 with 31 days needs (6 + 31 + 6) / 7 = 6 rows.
        return (firstColumn() + daysInMonth() + 6) / 7;
    }
}
