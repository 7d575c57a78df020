/*
 * Keeps one progress value. Touches set it through progressAt, and onDraw turns it back into a
 * thumb height with the inverse formula, so the thumb sits under the finger. Colours and bar width
 * can be changed at any time, and each change redraws. Listener calls follow the touch action:
 * down reports start, move reports progress, and up or cancel report stop, each after the value is
 * updated.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * A seek bar standing upright: 0 at the bottom, MAX at the top. The part below the thumb is drawn
 * in the select colour, the part above it in the unselect colour, inside a grey track. A drag
 * reports start, progress and stop with the value under the finger.
 */
public class VerticalSeekBar extends View {
    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }

    static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int selectColor;
    private int unSelectColor;
    /**
     * Inner bar width in pixels. It is also the thumb radius, half the track width, and the inset
     * at both ends.
     */
    private float innerWidth;
    private SlideChangeListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectColor = getResources().getColor(R.color.widget_progress);
        unSelectColor = getResources().getColor(R.color.widget_track);
        // Default of 15 dp, which is 30 px on a density-2 screen.
        setmInnerProgressWidth(15);
    }

    public void setSelectColor(int color) {
        selectColor = color;
        invalidate();
    }

    public void setUnSelectColor(int color) {
        unSelectColor = color;
        invalidate();
    }

    /** Width of the inner bar in dp; the track and the thumb are sized from it. */
    public void setmInnerProgressWidth(int dp) {
        innerWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX, so values from callers and from touches alike stay in range.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        this.listener = listener;
    }

    /** The value at height y: the thumb travels between innerWidth from the top and from the bottom. */
    private int progressAt(float y) {
        // Travel is the height minus the thumb inset at each end: with height 260 and innerWidth
        // 30, it is 200.
        float travel = getHeight() - 2 * innerWidth;
        // A view too short to leave any travel always reads 0, so the division below never uses a
        // zero or negative travel.
        if (travel <= 0) return 0;
        // Measured up from the lowest thumb position. With height 260 and innerWidth 30, y = 130
        // gives (260 - 30 - 130) * 100 / 200 = 50. Touches above or below the travel clamp to MAX
        // or 0.
        return Math.max(0, Math.min(MAX, Math.round((getHeight() - innerWidth - y) * MAX / travel)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Other actions, such as an extra pointer going down, are left to View.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(event);
        }
        // The value is set before the listener is called, so listeners see the clamped progress.
        setProgress(progressAt(event.getY()));
        if (listener != null) {
            if (action == MotionEvent.ACTION_DOWN) listener.onStart(this, progress);
            else if (action == MotionEvent.ACTION_MOVE) listener.onProgress(this, progress);
            else listener.onStop(this, progress);
        }
        // Claiming the down keeps the following moves and the up coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, half = innerWidth / 2f;
        // Inverse of progressAt: with height 260, innerWidth 30 and progress 50, thumbY = 260 - 30
        // - 200 * 50 / 100 = 130.
        float thumbY = getHeight() - innerWidth - (getHeight() - 2 * innerWidth) * progress / MAX;
        // The outer track is twice innerWidth wide, rounded by innerWidth, and runs the full
        // height.
        rect.set(cx - innerWidth, 0, cx + innerWidth, getHeight());
        paint.setColor(getResources().getColor(R.color.widget_track));
        canvas.drawRoundRect(rect, innerWidth, innerWidth, paint);
        // Above the thumb: the unselect colour from the top inset down to the thumb centre.
        rect.set(cx - half, innerWidth - half, cx + half, thumbY);
        paint.setColor(unSelectColor);
        canvas.drawRoundRect(rect, half, half, paint);
        // Below the thumb: the select colour down to the bottom inset. The paint keeps this colour
        // for the thumb circle drawn next.
        rect.set(cx - half, thumbY, cx + half, getHeight() - innerWidth + half);
        paint.setColor(selectColor);
        canvas.drawRoundRect(rect, half, half, paint);
        // A thumb radius of innerWidth fills the full track width at the thumb's height.
        canvas.drawCircle(cx, thumbY, innerWidth, paint);
    }
}
