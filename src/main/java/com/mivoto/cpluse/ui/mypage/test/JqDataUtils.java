/*
 * Day arithmetic for the period cycle on yyyy-MM-dd strings.
 */
package com.mivoto.cpluse.ui.mypage.test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Period dates.
 */
public class JqDataUtils {
    /**
     * Days from today (yyyy-MM-dd) to the nearest period start of the cycle that began on startDay
     * and repeats every gap days: positive ahead of it, negative after it, 0 on the day.
     */
    public static int getDaysToJingqi(String today, String startDay, int gap) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Adding half a day (43,200,000 ms) before dividing by a whole day rounds the difference
        // to the nearest day, so a one-hour clock shift between the dates does not lose a day.
        long days = (format.parse(today).getTime() - format.parse(startDay).getTime() + 43200000L) / 86400000L;
        int inCycle = (int) Math.floorMod(days, (long) gap);
        // Picks the nearer start: with gap 28, 30 days gives inCycle 2 and returns -2, while 50
        // days gives 22 and returns 6; the midpoint 14 counts as after.
        return inCycle <= gap / 2 ? -inCycle : gap - inCycle;
    }
}
