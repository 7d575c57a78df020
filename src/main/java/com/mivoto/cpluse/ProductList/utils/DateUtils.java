/*
 * Date helpers that work with "yyyy-MM-dd" strings. Each offset method copies a Date into a fresh
 * Calendar, shifts one field, then formats the result. The week helpers walk back to Monday and
 * list seven days. Calendars use the default time zone, so results follow the device's local
 * calendar.
 */
package com.mivoto.cpluse.ProductList.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * Counts whole days from smdate to bdate, negative when bdate is earlier; an empty smdate
     * falls back to a fixed default date.
     */
    public static int daysBetween(String smdate, String bdate) throws ParseException {
        if (TextUtils.isEmpty(smdate)) {
            smdate = "2010-01-01";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Rounding instead of truncating absorbs daylight-saving shifts: a 23-hour day gives
        // 0.958, which rounds to 1 rather than dropping to 0.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        // Throws NumberFormatException if the day count falls outside the int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** The day offset days after date (before it when offset is negative), as "yyyy-MM-dd". */
    public static String getBeforeDate(Date date, int offset) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(calendar);
    }

    /** The same weekday offset weeks away. */
    public static Date dayToOffsetWeekDate(Date date, int offset) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.WEEK_OF_YEAR, offset);
        return calendar.getTime();
    }

    public static String dayToOffsetWeekDates(Date date, int offset) {
        return format(calendar(dayToOffsetWeekDate(date, offset)));
    }

    /** The day offset months away, as "yyyy-MM-dd". */
    public static String dayToOffsetMonthDate(Date date, int offset) {
        Calendar calendar = calendar(date);
        calendar.add(Calendar.MONTH, offset);
        return format(calendar);
    }

    /** The seven days, Monday to Sunday, of the week that holds date. */
    public static List<String> getWeekDate(Date date) {
        Calendar calendar = calendar(date);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so (d+5)%7 is the number of days since Monday:
        // Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6. The locale's own first day of
        // the week plays no part.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(format(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Monday of the week holding date, as "yyyy-MM-dd".
     */
    public static String getWeekFirstDate(Date date) {
        return getWeekDate(date).get(0);
    }
}
