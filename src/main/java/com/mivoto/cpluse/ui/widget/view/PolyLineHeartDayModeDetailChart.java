/*
 * Draws the day's rates on top of the DataChart base. setDailyList hands the data to setData, and
 * onDraw joins each pair of neighbouring points and then writes the keys.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mivoto.cpluse.R;

import java.util.List;

/**
 * The day's heart rate: a line through the rates measured over the day, scaled like the other
 * charts, with about six of the time keys written below.
 */
public class PolyLineHeartDayModeDetailChart extends DataChart {
    public PolyLineHeartDayModeDetailChart(Context context) {
        this(context, null);
    }

    public PolyLineHeartDayModeDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDailyList(List<Integer> values, List<String> keys) {
        setData(values, keys);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no values nothing is drawn, not even the keys.
        if (values.isEmpty()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * unit);
        paint.setColor(getResources().getColor(R.color.widget_mark));
        for (int i = 1; i < values.size(); i++) {
            // One segment is drawn for each pair of neighbours, so a single value draws no line.
            canvas.drawLine(slotX(i - 1), valueY(values.get(i - 1)), slotX(i), valueY(values.get(i)), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // (size + 5) / 6 rounds size / 6 up: 24 values give 4, 7 give 2, and 1 to 6 values give 1.
        drawKeys(canvas, Math.max(1, (values.size() + 5) / 6));
    }
}
