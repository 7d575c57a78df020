/*
 * String and number helpers for dates and times in the device's default time zone. They parse and
 * format "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" text, shift days, and pull out hours, minutes and
 * seconds. getGmtOffsetString builds a "GMT±hh:mm" string that getTimezoneOffsetSeconds parses
 * back into seconds, and the week helpers pass parsed dates to DateUtils. Parse failures differ by
 * method: some throw, some return 0, and parseDate falls back to now.
 */
package com.mivoto.cpluse.ProductList.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static DateFormat dateTimeFormatAlt= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
    private static DateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static String cachedDate = "";
    private static String cachedTime = "";
    private static String cachedText = "";
    private static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat dateTimeDefaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Splits the text on '-', setting the month minus one because Calendar months start at 0; the
     * current time of day is kept. add handles month ends, so the first of a month minus 1 day
     * gives the last day of the month before, and a negative days moves forward.
     */
    public static String minusDays(String yyyy_MM_dd, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(yyyy_MM_dd.split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(yyyy_MM_dd.split("-")[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(yyyy_MM_dd.split("-")[2]));
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return dateOnlyFormat.format(calendar.getTime());
    }

    public static String getTodayDate() {
        return dateOnlyFormat.format(new Date());
    }

    public static String formatDateTime(long timeInMillis) {
        return dateTimeFormat.format(new Date(timeInMillis));//yyyy-MM-dd HH:mm:ss
    }

    public static String formatDate(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(timeInMillis));  //yyyy-MM-dd
    }

    public static String formatDate(Date time) {
        return dateOnlyFormat.format(time);
    }

    // "2015-07-26 21:38:54" -> "21:38"
    public static String extractHourMinute(String str) {
        String hourMinuteSecond = str.split(" ")[1];
        int lastIndexOf = hourMinuteSecond.lastIndexOf(":");
        return hourMinuteSecond.substring(0, lastIndexOf);
    }

    /**
     * gap is minutes since midnight, so 90 gives 01:30:00 on that date; values of 1440 or more
     * carry into the next days because Calendar is lenient by default.
     */
    public static String minutesToDateTime(String date, int gap){
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR,Integer.valueOf(date.split("-")[0]));
        cl.set(Calendar.MONTH,Integer.valueOf(date.split("-")[1]) - 1);
        cl.set(Calendar.DAY_OF_MONTH,Integer.valueOf(date.split("-")[2]));
        int hour = gap / 60;
        int minute = gap % 60;
        // Re-sets the date with hour, minute and zero seconds; milliseconds keep their old value,
        // but the pattern does not print them.
        cl.set(cl.get(Calendar.YEAR),cl.get(Calendar.MONTH),cl.get(Calendar.DAY_OF_MONTH),hour,minute,0);
        return dateTimeFormat.format(cl.getTime());
    }

    public static String padTwoDigits(int value) {
        String s = String.valueOf(value);
        // 5 gives "05"; strings already two or more chars long are unchanged.
        return (s.length() < 2) ? "0" + s : s;
    }

    public static String getGmtOffsetString() {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving, so the result is the zone's standard offset.
        return formatTimeZoneOffset(true, true, timeZone.getRawOffset());
    }

    public static String formatTimeZoneOffset(boolean prefixGmt, boolean includeMinuteSeparator, int offsetMillis) {
        // Example: -12600000 ms is -210 minutes, giving sign '-', hours "03" and minutes "30", so
        // "GMT-03:30" when both flags are set.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the longest form, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (prefixGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendPadded(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendPadded(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendPadded(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        // Pads up to count digits; longer values are appended whole.
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }


    public static int getHourOfDay(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.ENGLISH);
        // DateFormat.format accepts a Number as epoch milliseconds; HH is the 0..23 hour in the
        // default zone.
        String hour = sdf.format(millis);

        if(hour != null){
            return Integer.parseInt(hour);
        }else{
            return -1;
        }
    }

    public static int getMinuteOfHour(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.ENGLISH);
        String minute = sdf.format(millis);

        if(minute != null){
            return Integer.parseInt(minute);
        }else{
            return -1;
        }
    }

    public static int getSecondOfMinute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss", Locale.ENGLISH);
        String second = sdf.format(millis);

        if(second != null){
            return Integer.parseInt(second);
        }else{
            return 0;
        }
    }

    public static String padToEvenLength(String hexStr) {//补齐成偶数字节
        if (hexStr.length() % 2 == 1) {
            hexStr = "0" + hexStr;//确保此字符串内有偶数字节
        }
        return hexStr;
    }

    public static long parseDateTimeMillis(String str) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Parsed in the default time zone; text that does not match throws ParseException, while
        // trailing text after a match is ignored.
        Date date = format.parse(str);
        return date.getTime();
    }

    public static long parseDateTimeSeconds(String str){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 serves as the failure value, the same as the epoch itself.
            return 0;
        }
        return date.getTime() / 1000;
    }

    public static Date parseDate(String str){
        Date date = null;
        try {
            date = dateOnlyFormat.parse(str);
        } catch (ParseException e) {
            // Falls back to the current moment, so a bad string gives today without any error.
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public static long getTimezoneOffsetSeconds(){
        long seconds = 0;
        String gmtOffsetString = getGmtOffsetString();
        System.out.println(gmtOffsetString);
        // Parses the string getGmtOffsetString builds: "GMT+05:30" gives 5*3600 + 30*60 = 19800,
        // and "GMT-03:30" gives -12600.
        if(gmtOffsetString.contains("+")){
            String offset = gmtOffsetString.split("\\+")[1];
            seconds = Integer.valueOf(offset.split(":")[0]) * 3600 + Integer.valueOf(offset.split(":")[1]) * 60;
            return seconds;
        }else if(gmtOffsetString.contains("-")){
            String offset = gmtOffsetString.split("\\-")[1];
            seconds = Integer.valueOf(offset.split(":")[0]) * 3600 + Integer.valueOf(offset.split(":")[1]) * 60;
            return -seconds;
        }else
            return seconds;
    }

    /** A decimal number as one hex byte: "10" gives "0A". */
    public static String toHexByte(String n) {
        // Values above 255 need more than two digits and are cut to the leftmost two: "300" is
        // 0x12C, padded to "012C", then "01".
        return DigitalTrans.intToPaddedHex(Integer.parseInt(n), 2);
    }

    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when it does not parse. */
    public static long timeToStamp(String str) {
        try {
            return parseDateTimeMillis(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Date strToDateLong(String str) {
        // A failed parse yields the epoch, Date(0).
        return new Date(timeToStamp(str));
    }

    /** "yyyy-MM-dd HH:mm:ss" to its day, "yyyy-MM-dd". */
    public static String ConvertDetailTime2NormalTime(String str) {
        return str.split(" ")[0];
    }

    public static String secondToMMss(int seconds) {
        // 125 gives "02:05"; minutes are not capped, so 3700 gives "61:40".
        return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60);
    }

    /** Monday of the date's week. */
    public static String getWeekStart(String date) {
        // An unparsable date falls back through parseDate to the current week.
        return DateUtils.getWeekDate(parseDate(date)).get(0);
    }

    /** Sunday of the date's week. */
    public static String getWeekEnd(String date) {
        return DateUtils.getWeekDate(parseDate(date)).get(6);
    }

    /** Days in a "yyyy-MM" month. */
    public static int getDaysOfMonth(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field so leftover time or day values cannot roll the date; day 1
        // keeps it inside the requested month.
        calendar.clear();
        calendar.set(Integer.valueOf(yearMonth.split("-")[0]), Integer.valueOf(yearMonth.split("-")[1]) - 1, 1);
        // getActualMaximum accounts for month length and leap years, giving 29 for February of a
        // leap year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
