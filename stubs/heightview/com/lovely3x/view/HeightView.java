// Stand-in for the lovely3x ruler view (com.lovely3x.view.HeightView): a ruler of `lines` marks
// from startLineValue in steps of setupValue, `space` px apart; dragging moves it under a fixed
// centre marker and reports the mark there as (index, value); like a scrolled ruler it also reports the
// mark it settles on at its first layout, so the screen shows the value the ruler starts at.
package com.lovely3x.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HeightView extends View {
    public interface OnItemChangedListener {
        void a(int index, int value);
    }

    /** Orientation: 1 horizontal, 2 vertical. */
    private int orientation = 1;
    private int markerWidth = 4, markerColor, lineColor, textColor, space = 20, lines = 100, startLineValue, setupValue = 1;
    private float textSize = 30, ratio = 0.5f, longLineLength = 60, shortLineLength = 40;
    private int currentLineIndex;
    private float dragOffset, lastTouch;
    private OnItemChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeightView(Context context) {
        super(context);
    }

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) { this.orientation = orientation; invalidate(); }
    public void setMarkerWidth(int markerWidth) { this.markerWidth = markerWidth; invalidate(); }
    public void setMarkerColor(int markerColor) { this.markerColor = markerColor; invalidate(); }
    public void setLineColor(int lineColor) { this.lineColor = lineColor; invalidate(); }
    public void setTextColor(int textColor) { this.textColor = textColor; invalidate(); }
    public void setTextSize(float textSize) { this.textSize = textSize; invalidate(); }
    /** No line reaches further than this share of the view's depth. */
    public void setRatio(float ratio) { this.ratio = ratio; invalidate(); }
    public void setSpace(int space) { this.space = space; invalidate(); }
    public void setLongLineLength(float length) { longLineLength = length; invalidate(); }
    public void setShortLineLength(float length) { shortLineLength = length; invalidate(); }
    public void setStartLineValue(int value) { startLineValue = value; invalidate(); }
    public void setLines(int lines) { this.lines = lines; invalidate(); }
    public void setSetupValue(int value) { setupValue = value; invalidate(); }
    public void setOnItemChangedListener(OnItemChangedListener listener) { this.listener = listener; }

    public void setCurrentLineIndex(int index) {
        currentLineIndex = Math.max(0, Math.min(lines, index));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0) post(this::report);
    }

    private void report() {
        if (listener != null) listener.a(currentLineIndex, startLineValue + currentLineIndex * setupValue);
    }

    private boolean vertical() {
        return orientation == 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float along = vertical() ? getHeight() : getWidth(), depth = vertical() ? getWidth() : getHeight();
        float centre = along / 2, pos0 = centre - currentLineIndex * space - dragOffset;
        paint.setTextSize(textSize);
        for (int i = 0; i <= lines; i++) {
            float p = pos0 + i * space;
            if (p < -space || p > along + space) continue;
            boolean isLong = i % 10 == 0;
            float len = Math.min(depth * ratio, isLong ? longLineLength : shortLineLength);
            paint.setColor(lineColor);
            paint.setStrokeWidth(2);
            if (vertical()) canvas.drawLine(0, p, len, p, paint);
            else canvas.drawLine(p, 0, p, len, paint);
            if (isLong) {
                paint.setColor(textColor);
                String label = String.valueOf(startLineValue + i * setupValue);
                if (vertical()) canvas.drawText(label, len + 8, p + textSize / 3, paint);
                else canvas.drawText(label, p - paint.measureText(label) / 2, len + textSize, paint);
            }
        }
        paint.setColor(markerColor);
        paint.setStrokeWidth(markerWidth);
        if (vertical()) canvas.drawLine(0, centre, depth, centre, paint);
        else canvas.drawLine(centre, 0, centre, depth, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = vertical() ? event.getY() : event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = at;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastTouch - at;
                lastTouch = at;
                int steps = (int) (dragOffset / space);
                if (steps != 0) {
                    dragOffset -= steps * space;
                    moveTo(currentLineIndex + steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(currentLineIndex + Math.round(dragOffset / space));
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int index) {
        index = Math.max(0, Math.min(lines, index));
        if (index == currentLineIndex) return;
        currentLineIndex = index;
        report();
    }
}
