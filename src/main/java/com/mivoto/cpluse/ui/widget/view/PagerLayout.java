/*
 * Scrolls its own content with a Scroller. Touches move the content directly, and on release it
 * either slides back with smoothTo(0) or slides away with hide(). computeScroll steps the
 * animation and, when a hide finishes, calls the listener once. The leaving flag links the end of
 * the animation to that callback.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The lock layer of a workout screen: its content slides to the right with the finger. Let go past a
 * third of the width and it slides away, and the smooth event reports the end of that slide (the
 * screen is unlocked); short of that it slides back. show() puts it back in place, hide() slides it
 * away.
 */
public class PagerLayout extends FrameLayout {
    public interface ISmoothEvent {
        void smoothEnd();
    }

    private final Scroller scroller;
    private ISmoothEvent smoothEvent;
    private float downX;
    /**
     * True while the running slide is heading off screen; it is cleared when the slide ends, so
     * smoothEnd fires only once per hide.
     */
    private boolean leaving;

    public PagerLayout(Context context) {
        this(context, null);
    }

    public PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setSmoothEvent(ISmoothEvent smoothEvent) {
        this.smoothEvent = smoothEvent;
    }

    public void show() {
        // Stops any running slide first, so a hide in progress cannot finish and report smoothEnd
        // after the layer is back in place.
        scroller.forceFinished(true);
        leaving = false;
        scrollTo(0, 0);
    }

    public void hide() {
        smoothTo(-getWidth());
    }

    private void smoothTo(int x) {
        leaving = x != 0;
        // Scroll x is negative while the content sits to the right. For example, hiding from -100
        // on a 600-wide view scrolls by -500 over 300 ms.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only rightward drags move the content: a leftward drag gives max(0, negative) =
                // 0, so the content stays at 0.
                scrollTo((int) -Math.max(0, event.getX() - downX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The third is measured on the width: on a 600-px view, a release at 201 px or
                // more slides away, and 200 or less slides back.
                if (-getScrollX() > getWidth() / 3) hide();
                else smoothTo(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (leaving) {
            leaving = false;
            if (smoothEvent != null) smoothEvent.smoothEnd();
        }
    }
}
