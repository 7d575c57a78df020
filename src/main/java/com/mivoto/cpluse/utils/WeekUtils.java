/*
 * Turns a weekday bitmask into a comma-separated list of the day numbers it selects.
 */
package com.mivoto.cpluse.utils;

public class WeekUtils {
    /**
     * The days of a repeat mask (bit 0 Monday ... bit 6 Sunday) as comma-separated numbers,
     * counted from firstDay: with firstDay 1, Monday and Wednesday give "1,3".
     */
    public static String parseRepeat(int repeat, int firstDay, int type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((repeat & (1 << i)) != 0) {
                if (sb.length() > 0) sb.append(',');
                // Numbers are offset by firstDay: with firstDay 0, Monday and Wednesday give
                // "0,2". A mask of 0 gives a string with no numbers.
                sb.append(firstDay + i);
            }
        }
        return sb.toString();
    }
}
