/*
 * Keeps one float progress, written either by a setter or by at most one ValueAnimator; each write
 * invalidates the view. onDraw paints a grey full circle and then the arc for the current
 * progress. Every animation start and setProgress cancel the running animator first, so the value
 * never has two writers. setAniStep picks the duration by comparing clamped arc angles, not raw
 * values.
 */
package com.mivoto.cpluse.ui.homepage.step.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring showing a value against its maximum: the arc covers progress / max of the circle, the whole
 * circle once the value reaches the maximum. setAniStep moves the arc to a new value in 0.8 s, or
 * 2 s when that is more than a quarter turn; startProgressAnimation runs it over a 30 s one-key test.
 */
public class StepProgressBar extends View {
    /** Set when a watch sync starts: the next setAniStep then runs up from 0. */
    public boolean syncStarted;
    /**
     * Zero or negative makes sweep return 0, which draws no arc.
     */
    private int max = 100;
    private float progress;
    private boolean overOneFour;
    /**
     * Null while no animation runs; stopProgressAnimation cancels it and clears it.
     */
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Stopping first keeps a running animator's next frame from overwriting the value just set.
     */
    public void setProgress(int progress) {
        stopProgressAnimation();
        this.progress = progress;
        invalidate();
    }

    public void setAniStep(int step) {
        if (syncStarted) {
            progress = 0;
            syncStarted = false;
        }
        // With max 10000, moving from 2000 (72°) to 5000 (180°) differs by 108° and takes 2000 ms.
        // Values beyond max clamp to 360°, so a jump from 9000 to 30000 counts only 36° and takes
        // 800 ms.
        overOneFour = Math.abs(sweep(step) - sweep(progress)) > 90;
        animateTo(step, overOneFour ? 2000 : 800);
    }

    /**
     * Reports the duration choice of the last setAniStep; setProgress does not change it.
     */
    public boolean getIsOverOneFour() {
        return overOneFour;
    }

    public void startProgressAnimation(int to) {
        animateTo(to, 30_000);
    }

    public void stopProgressAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(float to, long duration) {
        stopProgressAnimation();
        // The animation starts from the current progress, possibly mid-animation, so retargeting
        // continues from where the arc is drawn.
        animator = ValueAnimator.ofFloat(progress, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Degrees of arc for a value: 0 at 0, 360 at or past max (and 0 while max is not set). */
    float sweep(float value) {
        // With max 8000, a value of 2000 gives 2000 × 360 / 8000 = 90°.
        return max <= 0 ? 0 : Math.min(Math.max(value, 0), max) * 360f / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke inside the view bounds instead of
        // clipped at the edges.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFEB5F12);
        // Starting at -90° puts the arc's start at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep(progress), false, paint);
    }
}
