/*
 * Draws a bar chart of hourly values for one day, split into 24 slots, with a time axis, two
 * dashed guide lines and a number above each bar. Callers choose a bar colour with setType and may
 * set the vertical scale with setMAXVALUE. They pass the values and their hour slots through
 * setDailyList, which can raise the scale and then redraws. Each onDraw first works out the slot
 * width and plot height from the current size and padding, then draws the axis labels, the grid
 * lines and the bars in that order. drawBars and indexToX read the geometry fields that onDraw has
 * just set.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailGlassDayChart extends View {
    Paint axisPaint;
    Paint gridPaint;
    Paint valueTextPaint;
    Path gridPath;
    Rect labelBounds;
    DisplayMetrics displayMetrics;
    int textColor = 0xFF434343;
    int barColor = 0xFFEB5F12;
    /**
     * Field initializers that call dpToPx run after super(context) has set the context, so the
     * resources lookup inside dpToPx works during construction.
     */
    int strokeWidth = dpToPx(1);
    float barSpacing = 0f;
    float viewWidth = 0f;
    float plotHeight = 0f;
    String startLabel = "00:00";
    private Rect unitTextBounds;
    /**
     * Top of the vertical scale: a bar's height is value / maxValue of plotHeight. setDailyList
     * can only raise it, while setMAXVALUE can set any value.
     */
    private int maxValue = 100;
    int chartType;
    float originX = 0;
    List<Integer> values = new ArrayList<>();
    /**
     * Hour slot (0 to 23) for the entry at the same position in values. It must have at least as
     * many entries as values.
     */
    List<Integer> dayIndexes = new ArrayList<>();
    List<String> axisLabels = new ArrayList<>();
    float gridStrokeWidth = dpToPx(1);
    String maxLabel = "10000步";
    private float labelOffset = dpToPx(4);
    PathEffect dashEffect;
    float valueTextSize = dpToPx(8);
    float axisLabelY = 0;
    float axisLineY = 0;
    float hourWidth = 0;
    float barGap =  dpToPx(5);
    float chartBottom = 0;
    float chartTop = 0;
    DecimalFormat valueFormat = new DecimalFormat("0.0");
    float valueLabelGap = dpToPx(2);
    private Context context;
    int selectedIndex = -1;

    public DetailGlassDayChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DetailGlassDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setColor(textColor);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(dpToPx(12));

        // Both sizes are 0 before layout, and onDraw replaces them with padded measurements.
        viewWidth = getWidth();
        plotHeight = getHeight();

        labelBounds = new Rect();
        // Measures a time label once. Its height leaves room under the axis line, and its width
        // shifts each label left of its slot.
        axisPaint.getTextBounds(startLabel, 0, startLabel.length(), labelBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        axisLabels.add("00:00");
        axisLabels.add("04:00");
        axisLabels.add("08:00");
        axisLabels.add("12:00");
        axisLabels.add("16:00");
        axisLabels.add("20:00");
        axisLabels.add("23:59");

        gridPaint = new Paint();
        gridPaint.setColor(textColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        unitTextBounds = new Rect();
        // The width of this text is the left offset where the dashed lines start, and the scale
        // numbers are centred around it.
        gridPaint.getTextBounds(maxLabel, 0, maxLabel.length(), unitTextBounds);

        valueTextPaint = new Paint();
        valueTextPaint.setColor(textColor);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(dpToPx(10));

        dashEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        gridPath = new Path();
        gridPaint.setStrokeWidth(gridStrokeWidth);
    }

    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero before the int cast truncates. At density 2.0, 1.5 dp gives
        // 3.0 + 0.5 = 3.5, cut to 3, and -1.5 dp gives -3.5, cut to -3.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public void setType(int type) {
        chartType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(textColor);
        // Types 0, 1 and 2 each pick a fixed bar colour, and any other type keeps the colour used
        // last.
        switch (chartType) {
            case 0:
                barColor = 0xFFF6924E;
                break;
            case 1:
                barColor = 0xFF0099AB;
                break;
            case 2:
                barColor = 0xFF6F75CE;
                break;
        }

        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        axisLabelY = getHeight() - getPaddingBottom();
        // Leaves the label height plus 6 dp under the axis line for the time labels, whose
        // baseline is the padded bottom.
        axisLineY = axisLabelY - labelBounds.height() - dpToPx(6);

        // The 24 slots share the width with 23 gaps. With 1000 px and a 10 px gap, each slot is
        // (1000 - 230) / 24 ≈ 32.1 px.
        hourWidth = (viewWidth - 23 * barGap) / 24;
        // Bars rest directly on the axis line, so plotHeight is the span from the padded top down
        // to that line.
        chartBottom = axisLineY;
        chartTop = getPaddingTop();
        plotHeight = chartBottom - chartTop;

        axisPaint.setColor(barColor);
        drawAxisLabels(canvas);
        drawGridLines(canvas);

        originX = getPaddingLeft();
        if (values == null || values.size() < 1) {
            return;
        }
        drawBars(canvas);

    }

    void drawGridLines(Canvas canvas) {
        float startX = getPaddingLeft();
        gridPath.reset();
        // The dashed guides sit at half the plot height and at its top, matching the numbers
        // maxValue/2 and maxValue drawn at the left.
        gridPath.moveTo(startX + unitTextBounds.width(), plotHeight / 2 + getPaddingTop());
        gridPath.lineTo(startX + viewWidth, plotHeight / 2 + getPaddingTop());
        gridPath.moveTo(startX + unitTextBounds.width(), chartTop);
        gridPath.lineTo(startX + viewWidth, chartTop);
        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, gridPaint);
        valueTextPaint.setColor(0x80434343);
        canvas.drawText(String.valueOf(maxValue / 2), startX - unitTextBounds.width() / 2, plotHeight / 2 + labelOffset + valueTextSize, valueTextPaint);
        canvas.drawText(String.valueOf(maxValue), startX - unitTextBounds.width() / 2, labelOffset + valueTextSize, valueTextPaint);
    }

    private void drawAxisLabels(Canvas canvas) {
        float hourStartX = getPaddingLeft();
        for (int i = 0; i < 24; i++) {
            axisPaint.setColor(textColor);
            canvas.drawLine(hourStartX, axisLineY, hourStartX + hourWidth, axisLineY, axisPaint);
            // Labels appear at hours 0, 4, 8, 12, 16 and 20, using entries 0 to 5, and the last
            // entry is drawn at hour 23.
            if ((i % 4 == 0) || i == 23) {
                axisPaint.setColor(textColor);
                if(i == 23){
                    canvas.drawText(axisLabels.get(axisLabels.size() - 1), hourStartX - labelBounds.width() / 3, axisLabelY, axisPaint);
                    // Returning here ends the loop at the final slot, which needs no further x
                    // advance.
                    return;
                }else{
                    canvas.drawText(axisLabels.get(i / 4), hourStartX - labelBounds.width() / 3.0F, axisLabelY, axisPaint);
                }
            }
            hourStartX += hourWidth + barGap;
        }
    }

    private void drawBars(Canvas canvas) {
        int size = values.size();
        // Slot pitch read by indexToX. hourWidth must already hold this draw's value.
        barSpacing = (float) hourWidth + barGap;
        axisPaint.setColor(barColor);
        for (int i = 0; i < size; i++) {
            axisPaint.setColor(barColor);
            int value = values.get(i);
            // Values above the scale are drawn at full height instead of past the top.
            if (value > maxValue) {
                value = maxValue;
            }
            float barStartX = indexToX(dayIndexes.get(i));
            // The bar height is the value's share of plotHeight. With plotHeight 200 and value 50
            // out of 100, the bar top is 100 px below the padded top.
            float barStartY = getPaddingTop() + plotHeight - (plotHeight * (value / (float) maxValue));

            float barEndX = barStartX + hourWidth;
            float barEndY = chartBottom;
            RectF r = new RectF(barStartX, barStartY, barEndX, barEndY);
            canvas.drawRoundRect(r, 12, 12, axisPaint);

            String value_str = String.valueOf(value);
            // Values of 1000 or more are shortened to thousands with one decimal, so 2500 reads
            // "2.5k".
            if (value >= 1000) {
                value_str = valueFormat.format(value / (float) (1000)) + "k";
            }
            axisPaint.setTextSize(valueTextSize);
            axisPaint.setColor(0xff000000);
            Rect valueTextBounds = new Rect();
            // Measures the final text so it is centred over the bar and raised valueLabelGap above
            // its top.
            axisPaint.getTextBounds(value_str, 0, value_str.length(), valueTextBounds);
            canvas.drawText(value_str, (barStartX + barEndX) / 2 - valueTextBounds.width() / 2, barStartY - valueLabelGap, axisPaint);
        }
    }

    private float indexToX(int index) {
        // A bar's left edge is its slot index times the pitch, counted from the left padding. Slot
        // 3 with a 42 px pitch starts 126 px right of originX.
        return originX + barSpacing * index;
    }

    public void setDailyList(List daily_list, List daily_index_list) {
        values = daily_list;
        dayIndexes = daily_index_list;
        // With a null list the scan is skipped, but invalidate still runs.
        if (values != null) {
            int max = 0;
            // The raw list is stored as List<Integer>, so each element is cast to Integer as the
            // loop reads it.
            for (Integer i : values) {
                if (max < i) {
                    max = i;
                }
            }
            // The scale grows only when the data go past it: a peak of 150 against 100 makes it
            // 151, while smaller peaks leave it unchanged.
            if (max > maxValue) {
                maxValue = max + 1;
            }
        }
        invalidate();
    }

    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        // Keeps half the new scale as text, so 10000 gives "5000". No redraw is requested here.
        maxLabel = "" + maxValue / 2;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }
}
