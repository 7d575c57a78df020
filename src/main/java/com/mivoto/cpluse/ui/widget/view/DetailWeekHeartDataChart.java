/*
 * A chart that shows daily heart values with DataChart's default integer labels.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The week's heart rate: one bar per day of the day's average rate, the day keys below.
 */
public class DetailWeekHeartDataChart extends DataChart {
    public DetailWeekHeartDataChart(Context context) {
        this(context, null);
    }

    public DetailWeekHeartDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lists go straight to setData, and null values draw as empty slots.
     */
    public void setDailyList(List<Integer> values, List<String> keys) {
        setData(values, keys);
    }
}
