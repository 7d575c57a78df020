package com.mivoto.cpluse.ProductList.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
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
        // Divides by 86,400,000 ms per day, so 864,000,000 ms gives 10. The result is negative
        // when bdate is earlier than smdate. An empty or null smdate falls back to the same
        // default the preference getters use.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }
}
