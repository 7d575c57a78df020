/*
 * Draws one bar per day of a month, numbering every other day along the axis. It adds two dashed
 * guide lines with scale numbers, and a value label only over the tallest bar. setMonthDay must
 * supply the day count before drawing, because the bar width is divided by it. setDailyList takes
 * the day-index list first and the value list second; it finds the tallest bar and may raise the
 * scale. Each onDraw works out the bar width and plot height from the size and padding, then draws
 * the day labels, the grid lines and the bars, and drawBars passes barSpacing to indexToX to place
 * each bar.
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

public class DetailGlassMonthChart extends View {
    Paint axisPaint;
    Paint gridPaint;
    Paint valueTextPaint;
    Rect labelBounds;
    DisplayMetrics displayMetrics;
    int textColor = 0xFF434343;
    int barColor = 0xFFEB5F12;
    /**
     * Field initializers run after super(context), so dpToPx can reach the resources at this
     * point.
     */
    int strokeWidth = dpToPx(1);
    float barSpacing = 0f;//两根bar的间隔
    float viewWidth = 0f;//view的宽
    float plotHeight = 0f;//绘图区的高
    String startLabel = "00";
    private Rect unitTextBounds;
    /**
     * Vertical scale: a bar reaches the top when its value equals this. setDailyList only raises
     * it.
     */
    private int maxValue = 100;
    int chartType;
    float originX = 0;//第一根bar的x位置
    List<Integer> values = new ArrayList<>();
    /**
     * Zero-based day slot for the value at the same position. It needs at least as many entries as
     * values.
     */
    List<Integer> dayIndexes = new ArrayList<>();
    List<String> axisLabels = new ArrayList<>();
    float gridStrokeWidth = dpToPx(1);
    String maxLabel = "10000";//纵坐标最大值
    private Context context;

    private float labelGap = dpToPx(4);//tip与坐标轴之间的间距
    Path gridPath;
    PathEffect dashEffect;
    float valueTextSize = dpToPx(8);

    int monthDays;//一个月几天

    float chartBottom = 0;//柱状图底部
    float axisLineY = 0;//存放过坐标轴底部的横纵坐标所在y轴的位置
    float barWidth = 0;//柱状图宽度
    float barGap = dpToPx(3);//两根bar之间的间距
    float barBottom = 0;//柱状bar底部的y坐标
    float chartTop = 0;//bar的顶部距离顶部的宽度
    int labelColor = 0xFF434343;
    int axisColor = 0xFF434343;//坐标轴颜色
    float barRadius = dpToPx(15);//圆角弧度
    DecimalFormat valueFormat = new DecimalFormat("0.0");
    float valueLabelGap = dpToPx(2);
    int emptyIndex = -1;
    /**
     * Position in values of the first largest value. Only that bar gets a number above it.
     */
    int highlightIndex = -1;

    public DetailGlassMonthChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DetailGlassMonthChart(Context context, AttributeSet attrs) {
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

        // Both are 0 before layout, and onDraw overwrites them.
        viewWidth = getWidth();
        plotHeight = getHeight();

        labelBounds = new Rect();
        // Measures a two-digit day label once. Its height sets the space under the axis line, and
        // a quarter of its width shifts each label left.
        axisPaint.getTextBounds(startLabel, 0, startLabel.length(), labelBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);


        gridPaint = new Paint();
        gridPaint.setColor(textColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        unitTextBounds = new Rect();
        // The width of the maximum-label text sets where the dashed lines begin and centres the
        // scale numbers to their left.
        gridPaint.getTextBounds(maxLabel, 0, maxLabel.length(), unitTextBounds);

        valueTextPaint = new Paint();
        valueTextPaint.setColor(textColor);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(dpToPx(10));

        dashEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 0);//float[] intervals 是使用来设置虚线的宽度和虚线宽度之间间距
        gridPath = new Path();
        gridPaint.setStrokeWidth(gridStrokeWidth);
    }

    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero before truncating. At density 3.0, 0.5 dp gives 1.5 + 0.5 =
        // 2.0, so 2 px.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }

    public void setType(int type) {
        chartType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint.setColor(textColor);
        // Types 0, 1 and 2 each choose a fixed bar colour, and other values keep the previous one.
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

        chartBottom = getHeight() - getPaddingBottom();
        // Leaves the label height plus 6 dp under the axis line for the day numbers, whose
        // baseline is chartBottom.
        axisLineY = chartBottom - labelBounds.height() - dpToPx(6);

        // monthDays bars share the width with one gap fewer than bars. 30 days in 1000 px with 6
        // px gaps give (1000 - 174) / 30 ≈ 27.5 px each. monthDays must be positive, because 0
        // makes the float division give an infinite width.
        barWidth = (viewWidth - barGap * (monthDays - 1)) / monthDays;

        // Bars end 2 dp above the axis line, leaving a small gap between them and the axis.
        barBottom = axisLineY - dpToPx(2);
        chartTop = getPaddingTop();
        plotHeight = barBottom - chartTop;

        axisPaint.setColor(barColor);
        drawDayLabels(canvas);
        drawGridLines(canvas);

        originX = getPaddingLeft();

        if (values == null || values.size() < 1) {
            return;
        }

        drawBars(canvas);

    }

    //绘制表格的横线
    void drawGridLines(Canvas canvas) {
        float startX = getPaddingLeft();
        gridPath.reset();
        // The dashed guides at half height and at the top line up with the scale numbers
        // maxValue/2 and maxValue drawn beside them.
        gridPath.moveTo(startX + unitTextBounds.width(), plotHeight / 2 + getPaddingTop());
        gridPath.lineTo(startX + viewWidth, plotHeight / 2 + getPaddingTop());
        gridPath.moveTo(startX + unitTextBounds.width(), chartTop);
        gridPath.lineTo(startX + viewWidth, chartTop);
        gridPaint.setPathEffect(dashEffect);
        canvas.drawPath(gridPath, gridPaint);
        valueTextPaint.setColor(0x80434343);
        canvas.drawText(String.valueOf(maxValue / 2), startX - unitTextBounds.width() / 2, plotHeight / 2 + labelGap + valueTextSize, valueTextPaint);
        canvas.drawText(String.valueOf(maxValue), startX - unitTextBounds.width() / 2, labelGap + valueTextSize, valueTextPaint);
    }

    private void drawDayLabels(Canvas canvas) {
        int days = monthDays;
        String dayStr = "";
        float dayStartX = getPaddingLeft();
        for (int i = 0; i < days; i++) {
            axisPaint.setColor(axisColor);
            canvas.drawLine(dayStartX, axisLineY, dayStartX + barWidth, axisLineY, axisPaint);
            // Only even indexes get a label, giving days 1, 3, 5 and so on. Indexes 0 to 8 become
            // "01" to "09".
            if (i % 2 == 0) {
                dayStr = String.valueOf(i + 1);
                if (i < 10) {
                    dayStr = "0" + dayStr;
                }
                canvas.drawText(dayStr, dayStartX - labelBounds.width() / 4, chartBottom, axisPaint);
            }
            dayStartX += barWidth + barGap;
        }
    }

    private void drawBars(Canvas canvas) {
        int size = values.size();
        // Pitch from one bar's left edge to the next, read by indexToX. barWidth must already be
        // set by this onDraw.
        barSpacing = (float) barWidth + barGap;
        axisPaint.setColor(barColor);
        for (int i = 0; i < size; i++) {
            axisPaint.setColor(barColor);
            int value = values.get(i);
            // Values above the scale are drawn at full height.
            if (value > maxValue) {
                value = maxValue;
            }
            float barStartX = indexToX(dayIndexes.get(i));//第一个bar 的位置
            // The bar top is the value's share of plotHeight. With plotHeight 300 and value 75 out
            // of 100, the top sits 75 px below the padded top.
            float barStartY = getPaddingTop() + plotHeight - (plotHeight * (value / (float) maxValue));

            float barEndX = barStartX + barWidth;
            float barEndY = barBottom;
            RectF r = new RectF(barStartX, barStartY, barEndX, barEndY);
            canvas.drawRoundRect(r, barRadius, barRadius, axisPaint);

            String value_str = "" + value;
            // Only the bar chosen in setDailyList gets a label. Values of 1000 or more are
            // shortened, so 1234 reads "1.2k".
            if (highlightIndex == i) {
                axisPaint.setTextSize(valueTextSize);
                axisPaint.setColor(textColor);
                Rect valueTextBounds = new Rect();
                if (value >= 1000) {
                    value_str = valueFormat.format(value / (float) (1000)) + "k";
                }
                axisPaint.getTextBounds(value_str, 0, value_str.length(), valueTextBounds);
                canvas.drawText(value_str, (barStartX + barEndX) / 2 - valueTextBounds.width() / 2, barStartY - valueLabelGap, axisPaint);
            }

        }
    }

    private float indexToX(int index) {
        // Left edge of a day slot. Index 4 with a 33.5 px pitch starts 134 px right of originX.
        return originX + barSpacing * index;
    }

    public void setDailyList(List daily_index_list, List daily_list) {
        this.dayIndexes = daily_index_list;
        values = daily_list;
        // Only a non-null index list starts the scan and the redraw. With a null one the lists are
        // stored but nothing is redrawn.
        if (dayIndexes != null) {
            int max = 0;
            int index = 0;
            for (Integer i : values) {
                // The strict comparison keeps the first of equal peaks, so for values 5, 9, 9 the
                // highlight is index 1. If no value is above 0, highlightIndex keeps its earlier
                // value.
                if (i > max) {
                    highlightIndex = index;
                    max = i;
                }
                index ++;
            }
            // Raises the scale just past a larger peak: 250 against 100 gives 251, while smaller
            // peaks keep the current scale.
            if (max > maxValue) {
                maxValue = max + 1;
            }
            invalidate();
        }
    }

    //设定纵坐标最大值
    public void setMAXVALUE(int maxValue) {
        // Unlike setDailyList, this can lower the scale, and it does not request a redraw.
        this.maxValue = maxValue;
    }

    //月天数，用于设定宽高，必须调用
    public void setMonthDay(int days) {
        monthDays = days;
        invalidate();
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
