/*
 * A custom-drawn pill button. setProgress and setCurrentText store a value and ask for a redraw;
 * onDraw then paints the track, the filled part up to progressWidth, and the centred text over
 * both.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * The download / set button of a watch face: it fills from the left with the download progress
 * (0 to 100) and shows its current text in the middle.
 */
public class DownloadProgressButton extends View {
    static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Stored as given; it is clamped only when drawing.
     */
    private float progress;
    private String currentText = "";

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCurrentText(String text) {
        currentText = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Width of the filled part: the progress against MAX, kept within the button. */
    float progressWidth() {
        // Width 300 and progress 40 give 120; progress above 100 fills all 300, and progress below
        // 0 fills nothing.
        return getWidth() * Math.max(0f, Math.min(progress, MAX)) / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes the ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.widget_track));
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.save();
        // Clipping to the filled width and drawing the same rounded shape keeps the fill's left
        // end rounded; restore lifts the clip before the text is drawn.
        canvas.clipRect(0, 0, progressWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.widget_progress));
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();
        paint.setColor(getResources().getColor(R.color.widget_text));
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down to
        // centre the glyphs: ascent -13 and descent 3 move it 5 px below the middle.
        canvas.drawText(currentText, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
