/*
 * Draws a rotating scale under a fixed pointer. setRoate stores the weight, dialRotation turns it
 * into degrees, and onDraw rotates the canvas by that amount before drawing the ring.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * The weight dial of the body-fat scale: a ring of kilogram marks (DEG_PER_KG degrees each, a long
 * mark and a number every 10 kg) turned so that the weight set stands under the fixed pointer at
 * the top.
 */
public class RoateView extends View {
    /**
     * 360 / 2.4 gives 150 marks, so the ring covers 0 to 149 kg.
     */
    static final float DEG_PER_KG = 2.4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int weight;

    public RoateView(Context context) {
        this(context, null);
    }

    public RoateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRoate(int weight) {
        this.weight = weight;
        invalidate();
    }

    /** The dial's turn: the mark of the weight set is brought to the top. */
    float dialRotation() {
        // Negative, so the ring turns back: weight 50 gives -120 degrees, which brings the 50 kg
        // mark (drawn 120 degrees clockwise of the top) up under the pointer.
        return -weight * DEG_PER_KG;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes derive from the shorter half side: a 240-by-300 view gives r = 120 and unit =
        // 10.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float unit = r / 12f;
        paint.setStrokeWidth(unit / 4);
        paint.setTextSize(unit * 1.5f);
        paint.setColor(getResources().getColor(R.color.widget_text_light));
        canvas.save();
        canvas.rotate(dialRotation(), cx, cy);
        // Each mark is drawn at the top and the canvas is then turned one step, so no trigonometry
        // is needed. The loop stops below 360 degrees, so the 0 mark is not drawn twice.
        for (int kg = 0; kg * DEG_PER_KG < 360; kg++) {
            float len = kg % 10 == 0 ? unit * 2 : unit;
            canvas.drawLine(cx, cy - r, cx, cy - r + len, paint);
            if (kg % 10 == 0) canvas.drawText(String.valueOf(kg), cx, cy - r + unit * 4, paint);
            canvas.rotate(DEG_PER_KG, cx, cy);
        }
        // Restores the unrotated canvas, so the pointer stays at the top whatever the weight.
        canvas.restore();
        paint.setColor(getResources().getColor(R.color.widget_mark));
        paint.setStrokeWidth(unit / 2);
        canvas.drawLine(cx, cy - r, cx, cy - r + unit * 3, paint);
    }
}
