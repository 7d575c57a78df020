/*
 * A custom seek bar that draws a dim full-width track, a brighter filled part up to the current
 * progress and a round thumb, and turns touches into progress values. Callers set max and progress
 * from playback; a touch overwrites progress itself and notifies the listener, passing max as the
 * duration.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek line of the music player: the played part of the track (progress of max) is filled and a
 * thumb marks it. Dragging moves the thumb and reports each value; lifting the finger reports the
 * value chosen.
 */
public class MusicProgressBar extends View {
    public interface OnProgressChangeListener {
        void onProgressChanged(int duration, int progress);

        void onProgressSelected(int duration, int progress);
    }

    private OnProgressChangeListener listener;
    /**
     * Starts at 1 so xOf does not divide by zero before setMax is called.
     */
    private int max = 1;
    private int progress;
    /**
     * 6 dp in pixels: the thumb's radius and also the inset kept at both ends, so the thumb is
     * never clipped.
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private float xOf(int value) {
        // Progress above max is held at the right end; with width 212, radius 6 and max 240,
        // progress 120 sits at 6 + 200 * 120 / 240 = 106.
        return radius + (getWidth() - 2 * radius) * Math.min(value, max) / max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = getWidth() - 2 * radius;
        // The touch x is clamped to the track and scaled to 0..max: width 212 and radius 6 give w
        // = 200, so a touch at x = 106 yields 100 / 200 * 240 = 120.
        progress = Math.round(Math.min(Math.max(event.getX() - radius, 0), w) / w * max);
        invalidate();
        if (listener != null) {
            // Only lifting the finger counts as a final choice; every other event reports a live
            // change.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onProgressSelected(max, progress);
            } else {
                listener.onProgressChanged(max, progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = xOf(progress);
        paint.setColor(0x66FFFFFF);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(radius, y, x, y, paint);
        canvas.drawCircle(x, y, radius, paint);
    }
}
