/*
 * Base chart view: subclasses hand lists to setData, and onDraw maps value i to slot i across the
 * width and to a height scaled by maxValue, drawing a bar, a value label and the key row.
 * Subclasses change labels by overriding valueText and can thin the key labels through drawKeys.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.cpluse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the chart views share: one value per key, keys written along the bottom, values scaled so
 * that the largest reaches the top of the plot. Draws a bar per value with the value over it.
 */
abstract class DataChart extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, so every N * unit offset below is N dp.
     */
    final float unit;
    List<Integer> values = new ArrayList<>();
    List<String> keys = new ArrayList<>();

    DataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        unit = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The lists are kept by reference, and values and keys may differ in length.
     */
    void setData(List<Integer> values, List<String> keys) {
        this.values = values;
        this.keys = keys;
        invalidate();
    }

    int maxValue() {
        // Starting at 1 keeps valueY from dividing by zero when the list is empty or every value
        // is 0 or null.
        int max = 1;
        for (Integer v : values) if (v != null && v > max) max = v;
        return max;
    }

    /** Top and bottom of the plot: room for a value text above it and for the keys below it. */
    float plotTop() {
        return 16 * unit;
    }

    float plotBottom() {
        return getHeight() - 20 * unit;
    }

    /** y of a value: 0 on the plot's bottom, the largest value on its top. */
    float valueY(int value) {
        // With unit 1 and height 236, the plot runs from 16 to 216; with a largest value of 80,
        // the value 40 lands at y 116.
        return plotBottom() - (plotBottom() - plotTop()) * value / maxValue();
    }

    float slotX(int i) {
        // The centre of slot i when the width is split evenly: width 700 and 7 values put slot 0
        // at 50 and slot 6 at 650.
        return getWidth() * (i + 0.5f) / values.size();
    }

    String valueText(int value) {
        return String.valueOf(value);
    }

    void drawKeys(Canvas canvas, int every) {
        paint.setColor(getResources().getColor(R.color.widget_text_light));
        // Stops at the shorter of the two lists and draws one key out of every "every".
        for (int i = 0; i < values.size() && i < keys.size(); i += every) {
            canvas.drawText(String.valueOf(keys.get(i)), slotX(i), getHeight() - 6 * unit, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.isEmpty()) return;
        // A fifth of a slot on each side, so a bar covers two fifths of its slot.
        float half = getWidth() / (float) values.size() / 5;
        for (int i = 0; i < values.size(); i++) {
            // A null value draws as 0: the bar has no height and, through v > 0, gets no value
            // text.
            int v = values.get(i) == null ? 0 : values.get(i);
            float x = slotX(i);
            paint.setColor(getResources().getColor(R.color.widget_progress));
            canvas.drawRect(x - half, valueY(v), x + half, plotBottom(), paint);
            if (v > 0) {
                paint.setColor(getResources().getColor(R.color.widget_text));
                canvas.drawText(valueText(v), x, valueY(v) - 4 * unit, paint);
            }
        }
        drawKeys(canvas, 1);
    }
}
