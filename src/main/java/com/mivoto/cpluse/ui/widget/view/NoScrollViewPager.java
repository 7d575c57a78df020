/*
 * ViewPager whose two touch hooks both check one flag, so swiping is either fully off or fully on.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (setScroll(false)); pages then change only through
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes like a plain ViewPager until setScroll(false) is
     * called.
     */
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false the pager never intercepts, so its children keep their touches.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false reports the touch as unhandled, so it passes up to the parent.
        return scroll && super.onTouchEvent(ev);
    }
}
