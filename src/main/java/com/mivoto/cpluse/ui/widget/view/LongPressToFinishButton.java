/*
 * Counts a hold on the main thread. ACTION_DOWN starts a tick posted every STEP_MS; each tick adds
 * to held and redraws the ring, and the tick that reaches HOLD_MS resets held and calls the
 * listener. ACTION_UP or ACTION_CANCEL removes the pending tick and zeroes held, so progress never
 * carries over between presses.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * The stop button of a workout: it must be held for HOLD_MS while a ring fills round it; then the
 * finish listener runs. Letting go earlier empties the ring and nothing happens.
 */
public class LongPressToFinishButton extends View {
    public interface OnFinishListener {
        void onFinish();
    }

    static final int HOLD_MS = 1500;
    /**
     * 1500 / 30 gives 50 ticks before finishing.
     */
    private static final int STEP_MS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Uses the main looper, so ticks run on the UI thread, where invalidate and the listener are
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinishListener onFinishListener;
    /**
     * Milliseconds held so far, from 0 to HOLD_MS; it also sets the ring's sweep.
     */
    private int held;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            held += STEP_MS;
            invalidate();
            if (held < HOLD_MS) {
                handler.postDelayed(this, STEP_MS);
            } else {
                // Reset before the listener runs so the ring draws empty; no tick is re-posted, so
                // holding on does nothing more.
                held = 0;
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        }
    };

    public LongPressToFinishButton(Context context) {
        this(context, null);
    }

    public LongPressToFinishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                held = 0;
                handler.postDelayed(tick, STEP_MS);
                // Returning true claims the gesture so the matching UP or CANCEL reaches this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the pending tick is what stops an early release from finishing.
                handler.removeCallbacks(tick);
                held = 0;
                invalidate();
                return true;
        }
        // Other actions, such as moves, go to View's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side: a 120 px square gets stroke 10, ring radius
        // 50 and a filled disc of radius 40 inside it.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.widget_mark));
        canvas.drawCircle(cx, cy, r - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.widget_progress));
        ring.set(cx - r, cy - r, cx + r, cy + r);
        // Starts at the top (-90 degrees) and sweeps clockwise in proportion to held: held 750
        // gives 180 degrees.
        canvas.drawArc(ring, -90, 360f * held / HOLD_MS, false, paint);
    }
}
