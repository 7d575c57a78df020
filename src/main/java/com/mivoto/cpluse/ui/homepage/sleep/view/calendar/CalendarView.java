/*
 * Draws a single month and maps taps back to dates with the same layout: a day's cell index is
 * firstColumn + day - 1, its column index % 7 and its row index / 7, with square cells a seventh
 * of the width. The pager listener sets the month with showMonth and calls onShown when the view
 * becomes current.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One month as a grid of square day cells, seven to a row starting on Sunday. Each day shows its
 * number inside a ring filled to the listener's progress percent for it (today in the accent
 * colour), with a dot under a recorded day. Tapping a day passes it to the listener.
 */
public class CalendarView extends View {
    private final OnCalenderListener listener;
    /**
     * The first day of the current month until showMonth sets another.
     */
    private CustomDate month = CustomDate.today().plusMonths(0);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float cell;

    public CalendarView(Context context, OnCalenderListener listener) {
        super(context);
        this.listener = listener;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void showMonth(CustomDate month) {
        this.month = month;
        invalidate();
    }

    /** Tells the listener this view's month is now the one on screen. */
    void onShown() {
        listener.onMonthChanged(month);
        listener.onPageHeightScale(month.weekRows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cells are square, so the width alone fixes both cell size and row height; the host hears
        // the new row height only when the width has changed.
        cell = w / 7f;
        if (w != oldw) {
            listener.onPageHeightUnit((int) cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // cell is 0 until the first layout, and taps before then are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && cell > 0) {
            // Inverse of the drawing layout: in a month whose first day is in column 3, a tap in
            // row 1, column 0 gives 7 + 0 - 3 + 1 = day 5; taps on blank cells before day 1 or
            // after the last day fall outside the range and are ignored.
            int day = (int) (event.getY() / cell) * 7 + (int) (event.getX() / cell) - month.firstColumn() + 1;
            if (day >= 1 && day <= month.daysInMonth()) {
                listener.onDateClick(new CustomDate(month.year, month.month, day));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CustomDate today = CustomDate.today();
        float stroke = cell / 16;
        paint.setTextSize(cell / 3);
        paint.setStrokeWidth(stroke);
        for (int day = 1, n = month.daysInMonth(); day <= n; day++) {
            int i = month.firstColumn() + day - 1;
            float cx = (i % 7 + 0.5f) * cell;
            float cy = (i / 7 + 0.5f) * cell;
            CustomDate date = new CustomDate(month.year, month.month, day);
            ring.set(cx - cell * 0.4f, cy - cell * 0.4f, cx + cell * 0.4f, cy + cell * 0.4f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFE0E0E0);
            canvas.drawOval(ring, paint);
            paint.setColor(0xFFEB5F12);
            // The arc starts at the top (-90 degrees) and runs clockwise 3.6 degrees per percent,
            // so 50 draws half a ring; values over 100 are capped at a full ring.
            canvas.drawArc(ring, -90, Math.min(listener.getProgress(date), 100) * 3.6f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(date.isSameDay(today) ? 0xFFEB5F12 : 0xFF434343);
            // Shifting the baseline by half of ascent plus descent centres the number vertically
            // on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            if (listener.getRecordState(date) == RecordState.RECORDED) {
                // The dot takes the number's colour and a radius equal to the ring's stroke width.
                canvas.drawCircle(cx, cy + cell * 0.28f, stroke, paint);
            }
        }
    }
}
