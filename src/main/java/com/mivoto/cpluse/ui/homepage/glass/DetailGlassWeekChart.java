/*
 * Draws seven bars, one per weekday starting with Monday, with day names from string resources
 * under them. It adds two dashed guide lines, scale numbers in a left margin and a value label
 * over each bar. Colours, the gap and text sizes come from the weekLineChart styled attributes
 * with fallbacks, and setType then replaces the bar colour for types 0 to 2. setDailyList takes
 * the values and day slots, can raise the scale, and redraws. Each onDraw subtracts the margin,
 * works out the bar width and plot height, then draws the day names, the grid and the bars in that
 * order.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailGlassWeekChart extends View {
    Paint axisPaint;
    Paint gridPaint;
    Paint valueTextPaint;
    Rect labelBounds;
    DisplayMetrics displayMetrics;
    int textColor;
    int barColor;
    int gridColor;
    /**
     * Field initializers using dpToPx run after super() has set the context, and before the
     * constructor body reads the attributes.
     */
    int strokeWidth = dpToPx(1);
    float barSpacing = 0f;
    float barGap;
    float viewWidth = 0f;
    float plotHeight = 0f;
    String startLabel = "00:00";
    private Rect unitTextBounds;
    private int maxValue = 100;
    int chartType;
    float originX = 0;
    List<Integer> values = new ArrayList<>();
    List<Integer> dayIndexes = new ArrayList<>();
    List<String> weekDayLabels = new ArrayList<>();
    float gridStrokeWidth = dpToPx(1);
    /**
     * Measured once in initPaints. Its width becomes the left margin kept for the scale numbers.
     */
    String maxLabel = "1000";
    private Context context;

    private float labelGap = dpToPx(4);
    Path gridPath;
    PathEffect dashEffect;
    float valueTextSize;
    float labelSize;
    float valueLabelSize;
    int axisColor;

    float chartBottom = 0;
    float axisLineY = 0;
    float barWidth = 0;
    float barBottom = 0;
    float chartTop = 0;
    float barRadius = dpToPx(15);
    DecimalFormat valueFormat = new DecimalFormat("0.0");
    float valueLabelGap = dpToPx(2);
    int highlightIndex = -1;

    public DetailGlassWeekChart(Context context) {
        // Both shorter constructors pass through the three-argument one, so the styled attributes
        // are read for every instance.
        this(context, null);
    }

    public DetailGlassWeekChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailGlassWeekChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each attribute falls back to its default when the layout leaves it out, and the gap
        // defaults to 40 through DensityUtils.dip2px. The text, grid and axis colours all read the
        // same text-colour attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.weekLineChart);
        textColor = ta.getColor(R.styleable.weekLineChart_week_text_color, 0xFF434343);
        barColor = ta.getColor(R.styleable.weekLineChart_week_line_color, 0xFFEB5F12);
        gridColor = ta.getColor(R.styleable.weekLineChart_week_text_color, 0xFF434343);
        barGap = ta.getDimension(R.styleable.weekLineChart_week_line_gap, DensityUtils.dip2px(getContext(), 40));
        valueTextSize = ta.getDimension(R.styleable.weekLineChart_week_value_text_size, DensityUtils.dip2px(getContext(), 12));
        labelSize = ta.getDimension(R.styleable.weekLineChart_week_label_size, DensityUtils.dip2px(getContext(), 10));
        valueLabelSize = ta.getDimension(R.styleable.weekLineChart_week_value_label_size, DensityUtils.dip2px(getContext(), 10));
        axisColor = ta.getColor(R.styleable.weekLineChart_week_text_color, 0xFF434343);
        // Recycling returns the TypedArray, so every read from ta has to happen before this line.
        ta.recycle();
        initPaints();
    }

    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setColor(textColor);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setAntiAlias(true);
        axisPaint.setTextSize(valueTextSize);

        // Both are zero before layout, and onDraw sets the real sizes.
        viewWidth = getWidth();
        plotHeight = getHeight();

        labelBounds = new Rect();
        // The height of this sample text sets the space kept under the axis line for the day
        // names.
        axisPaint.getTextBounds(startLabel, 0, startLabel.length(), labelBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        weekDayLabels.add(getResources().getString(R.string.mon));
        weekDayLabels.add(getResources().getString(R.string.tue));
        weekDayLabels.add(getResources().getString(R.string.wed));
        weekDayLabels.add(getResources().getString(R.string.thu));
        weekDayLabels.add(getResources().getString(R.string.fri));
        weekDayLabels.add(getResources().getString(R.string.sat));
        weekDayLabels.add(getResources().getString(R.string.sun));

        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        unitTextBounds = new Rect();
        // Measured with axisPaint at valueTextSize, so the margin width follows that text size.
        axisPaint.getTextBounds(maxLabel, 0, maxLabel.length(), unitTextBounds);

        valueTextPaint = new Paint();
        valueTextPaint.setColor(textColor);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(valueLabelSize);

        dashEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);
        gridPath = new Path();
        gridPaint.setStrokeWidth(gridStrokeWidth);
    }

    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero before truncating: 2.5 dp at density 2.0 gives 5.0 + 0.5 =
        // 5.5, cut to 5 px.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public void setType(int type) {
        chartType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(textColor);
        // Types 0, 1 and 2 replace the attribute bar colour with a fixed one, and any other type
        // keeps it.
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

        // The plot width leaves out the padding and the left margin for the scale numbers.
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight() - unitTextBounds.width();

        chartBottom = getHeight() - getPaddingBottom();
        axisLineY = chartBottom - labelBounds.height() - dpToPx(6);

        // Seven bars share the width with six gaps. 700 px and a 40 px gap give (700 - 240) / 7 ≈
        // 65.7 px per bar, and a gap wider than a sixth of the width makes the result negative.
        barWidth = (viewWidth - barGap * 6) / 7;

        // Bars stop 2 dp above the axis line.
        barBottom = axisLineY - dpToPx(2);
        chartTop = getPaddingTop();
        plotHeight = barBottom - chartTop;

        axisPaint.setColor(barColor);
        drawWeekLabels(canvas);
        drawGridLines(canvas);

        // The first bar starts after the scale-number margin, at the same x the grid and the day
        // names use.
        originX = getPaddingLeft() + unitTextBounds.width();

        if (values == null || values.size() < 1) {
            return;
        }

        drawBars(canvas);

    }

    void drawGridLines(Canvas canvas) {
        float startX = getPaddingLeft() + unitTextBounds.width();
        gridPath.reset();
        // The dashed guides sit at half the plot height and at its top. The numbers maxValue/2 and
        // maxValue are drawn in the margin to their left.
        gridPath.moveTo(startX, plotHeight / 2 + getPaddingTop());
        gridPath.lineTo(startX + viewWidth, plotHeight / 2 + getPaddingTop());
        gridPath.moveTo(startX, chartTop);
        gridPath.lineTo(startX + viewWidth, chartTop);
        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, gridPaint);
        valueTextPaint.setColor(0x80434343);
        // The text starts at the left padding, and integer halving labels a scale of 101 as 50.
        canvas.drawText(String.valueOf(maxValue / 2), startX - unitTextBounds.width(), plotHeight / 2 + labelGap + valueLabelSize, valueTextPaint);
        canvas.drawText(String.valueOf(maxValue), startX - unitTextBounds.width(), labelGap + valueLabelSize, valueTextPaint);
    }

    private void drawWeekLabels(Canvas canvas) {
        Rect weekDayLabelBounds = new Rect();
        // Only the first name is measured, and that one width is used to centre every name under
        // its bar.
        axisPaint.getTextBounds(weekDayLabels.get(0), 0, weekDayLabels.get(0).length(), weekDayLabelBounds);
        axisPaint.setColor(axisColor);
        float dayStartX = getPaddingLeft() + unitTextBounds.width();
        for (int i = 0; i < 7; i++) {
            String weekday_str = weekDayLabels.get(i);
            canvas.drawText(weekday_str, dayStartX + (barWidth - weekDayLabelBounds.width()) / 2, chartBottom, axisPaint);
            dayStartX += barWidth + barGap;
        }
    }

    private void drawBars(Canvas canvas) {
        int size = values.size();
        // Pitch between bar left edges for indexToX. barWidth must already be set by this onDraw.
        barSpacing = (float) barWidth + barGap;

        for (int i = 0; i < size; i++) {
            axisPaint.setColor(barColor);
            int value = values.get(i);
            // Values over the scale are drawn at full height.
            if (value > maxValue) {
                value = maxValue;
            }
            float barStartX = indexToX(dayIndexes.get(i));
            // The bar top is the value's share of plotHeight. With plotHeight 240 and value 60 out
            // of 100, the top is 96 px below the padded top.
            float barStartY = getPaddingTop() + plotHeight - (plotHeight * (value / (float) maxValue));

            float barEndX = barStartX + barWidth;
            float barEndY = barBottom;
            RectF r = new RectF(barStartX, barStartY, barEndX, barEndY);
            canvas.drawRoundRect(r, barRadius, barRadius, axisPaint);

            String value_str = String.valueOf(value);
            // Every bar gets a label. Values of 1000 or more are shortened to thousands with one
            // decimal, so 1500 reads "1.5k".
            axisPaint.setTextSize(valueLabelSize);
            axisPaint.setColor(textColor);
            Rect valueTextBounds = new Rect();
            if (value >= 1000) {
                value_str = valueFormat.format(value / (float) (1000)) + "k";
            }
            // Measured after shortening, so the label is centred over the bar and sits
            // valueLabelGap above its top.
            axisPaint.getTextBounds(value_str, 0, value_str.length(), valueTextBounds);
            canvas.drawText(value_str, (barStartX + barEndX) / 2 - valueTextBounds.width() / 2, barStartY - valueLabelGap, axisPaint);

        }
    }

    private float indexToX(int index) {
        // The seventh day, slot 6, with a 105.7 px pitch starts about 634 px right of originX.
        return originX + barSpacing * index;
    }

    public void setDailyList(List daily_list, List daily_index_list) {
        this.values = daily_list;
        this.dayIndexes = daily_index_list;
        // With a null value list, nothing is scanned and no redraw is requested.
        if (values != null) {
            int max = 0;
            for (Integer i : values) {
                if (i > max) {
                    max = i;
                }
            }
            // The scale rises only past a larger peak: 800 against 100 becomes 801, while smaller
            // peaks keep it.
            if (max > maxValue) {
                maxValue = max + 1;
            }
            invalidate();
        }
    }

    //设定纵坐标最大值
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        // Also keeps half the new scale as text. No redraw is requested here.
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
