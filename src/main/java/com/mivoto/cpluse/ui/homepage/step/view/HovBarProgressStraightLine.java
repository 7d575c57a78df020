/*
 * A custom View whose setters each store a value and call invalidate. The next onDraw repaints the
 * full-width track and then the clamped fill over the same rounded rectangle.
 */
package com.mivoto.cpluse.ui.homepage.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar: a faint track in the background colour, filled from the left in the progress
 * colour for progress percent (0..100) of the width.
 */
public class HovBarProgressStraightLine extends View {
    private int bgColor = 0xFFB2B2B2;
    private int progressColor = 0xFFEB5F12;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public HovBarProgressStraightLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBg_progress_color(int color) {
        progressColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives both ends of the track and the fill round caps.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(bgColor);
        // The alpha is applied after setColor, because setColor replaces the alpha. The fill's
        // setColor below restores the progress colour's own alpha.
        paint.setAlpha(0x40);
        canvas.drawRoundRect(rect, r, r, paint);
        // Progress is clamped to 0..100 before scaling, so on a 200 px view 150 fills 200 px, 50
        // fills 100 px and -5 fills nothing. rect keeps the track's left, top and bottom.
        rect.right = getWidth() * Math.min(Math.max(progress, 0), 100) / 100f;
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
