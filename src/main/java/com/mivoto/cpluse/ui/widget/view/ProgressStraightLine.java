/*
 * Draws a track and a round marker from one progress value. setProgress stores the value as given,
 * and markerX clamps it when placing the marker.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * A straight scale laid over the status bands of a body-composition figure, with a marker at the
 * figure's place on it: progress 0 at the left end, MAX at the right end.
 */
public class ProgressStraightLine extends View {
    static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressStraightLine(Context context) {
        this(context, null);
    }

    public ProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** x of the marker centre: the progress against MAX over the width left beside the marker. */
    float markerX() {
        float r = getHeight() / 2f;
        // The marker radius is half the height, so its centre runs from r to width - r. With width
        // 300, height 20 and progress 50, x = 10 + 280 * 50 / 100 = 150. Values below 0 or above
        // MAX pin the marker to an end.
        return r + (getWidth() - 2 * r) * Math.max(0, Math.min(progress, MAX)) / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The track is a third of the height thick.
        paint.setStrokeWidth(cy / 3);
        paint.setColor(getResources().getColor(R.color.widget_track));
        // The track ends at the marker's outermost centres, so the marker covers both ends.
        canvas.drawLine(cy, cy, getWidth() - cy, cy, paint);
        paint.setColor(getResources().getColor(R.color.widget_mark));
        canvas.drawCircle(markerX(), cy, cy, paint);
    }
}
