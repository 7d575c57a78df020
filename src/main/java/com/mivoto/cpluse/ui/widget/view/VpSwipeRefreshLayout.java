/*
 * Watches each gesture in onInterceptTouchEvent. The down records the start point, and each move
 * compares the distances covered. Anything not judged horizontal goes on to SwipeRefreshLayout's
 * own handling.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves a sideways drag to a ViewPager inside it: once a move is more
 * horizontal than vertical, it stops taking the gesture until the next touch.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    /**
     * Set once a gesture is judged sideways; reset on every down, up and cancel.
     */
    private boolean horizontal;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's drag threshold, so small jitter does not count as a horizontal move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is horizontal, the rest of it is not intercepted, even if it
                // later turns vertical.
                if (horizontal) return false;
                float dx = Math.abs(ev.getX() - startX), dy = Math.abs(ev.getY() - startY);
                // Both tests must pass. With a slop of 16, a move of 20 across and 10 down is
                // horizontal, but 20 across and 25 down is not.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
