/*
 * A chart of daily sleep that turns integer day keys into labels and relabels the values as hours.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The week's sleep: one bar per day of the minutes slept, written over the bar in hours, the day
 * keys below.
 */
public class DetailWeekSleepDataChart extends DataChart {
    public DetailWeekSleepDataChart(Context context) {
        this(context, null);
    }

    public DetailWeekSleepDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDailyList(List<Integer> values, List<Integer> keys) {
        List<String> labels = new ArrayList<>();
        for (Integer k : keys) labels.add(String.valueOf(k));
        setData(values, labels);
    }

    @Override
    String valueText(int minutes) {
        // 450 minutes shows as 7.5h; Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1fh", minutes / 60f);
    }
}
