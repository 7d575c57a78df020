/*
 * Draws blood-pressure bars over a time axis: setDailyList stores three parallel lists and picks
 * the scale, and onDraw turns each reading into a vertical bar between the y of its min and the y
 * of its max. Entry i uses posList[i] as its slot and minList[i] and maxList[i] as its ends, so
 * the min and max lists must be at least as long as posList.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure range chart: the width holds bottomShowItemNum slots (hours, week days or month
 * days); for each reading a bar at its slot runs from the diastolic (min) to the systolic (max)
 * value. Values are scaled to the height against 200 mmHg, or the highest value when above that.
 */
public class DetailBloodPressureChart extends View {
    private int itemNum = 24;
    private List<Integer> maxList = new ArrayList<>();
    private List<Integer> minList = new ArrayList<>();
    private List<Integer> posList = new ArrayList<>();
    private int top = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DetailBloodPressureChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setBottomShowItemNum(int num) {
        itemNum = num;
    }

    /**
     * The lists are stored by reference, not copied. top restarts at 200 and rises to the largest
     * max, so an empty maxList keeps a 200 scale and top is never zero in yOf's division.
     */
    public void setDailyList(List<Integer> maxList, List<Integer> minList, List<Integer> posList) {
        this.maxList = maxList;
        this.minList = minList;
        this.posList = posList;
        top = 200;
        for (int v : maxList) {
            top = Math.max(top, v);
        }
        invalidate();
    }

    /** y of a value: the bottom of the plot at 0, its top at the scale's top. */
    float yOf(int value, float plotTop, float plotBottom) {
        // With top 200, plotTop 10 and plotBottom 110, a value of 100 lands at 110 - 100 * 100 /
        // 200 = 60, halfway up; the float factor keeps the division from truncating.
        return plotBottom - (plotBottom - plotTop) * value / top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textH = paint.getTextSize();
        float plotTop = getPaddingTop() + textH;
        float bottom = getHeight() - getPaddingBottom() - textH;
        float left = getPaddingLeft() + 3 * textH;
        // Example: width 300, no padding and text height 10 give left = 30 and, with 24 slots,
        // slot = 270 / 24 = 11.25.
        float slot = (getWidth() - getPaddingRight() - left) / itemNum;
        paint.setColor(0xFFB2B2B2);
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, left + slot * itemNum, bottom, paint);
        canvas.drawText(String.valueOf(top), getPaddingLeft(), plotTop, paint);
        canvas.drawText("0", getPaddingLeft(), bottom, paint);
        paint.setColor(0xFFEB5F12);
        // Bars fill 60% of their slot, capped at the text height.
        paint.setStrokeWidth(Math.min(slot * 0.6f, textH));
        for (int i = 0; i < posList.size(); i++) {
            // A bar sits in the middle of its slot: with the numbers above, slot 3 is at 30 +
            // 11.25 * 3.5 = 69.4.
            float x = left + slot * (posList.get(i) + 0.5f);
            canvas.drawLine(x, yOf(minList.get(i), plotTop, bottom), x, yOf(maxList.get(i), plotTop, bottom), paint);
        }
    }
}
