/*
 * A horizontal picker that lays out an adapter's items in its single LinearLayout child and keeps
 * the chosen item centred. populateChildren pads the row with three invisible copies of item 0 at
 * each end, so even the first and last items can reach the centre. A tap on an item, or the end of
 * a finger scroll, goes through selectItem, which scrolls the view to the centre and reports its
 * adapter position to the registered listener. The end of a scroll is found by polling: lifting
 * the finger starts scrollChecker, which runs every 50 ms until the offset stops changing and then
 * snaps to the nearest item. The adapter must be set before any touch, since the snap arithmetic
 * uses the slot width populateChildren computes.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.adapter.BaseHorizontalScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    private ScrollViewListener scrollViewListener;
    private OnItemClickListener itemClickListener;

    private int screenWidth;

    private int visibleCount = 7;
    /**
     * Starts far outside any real scroll offset, so the first check after a finger lift never
     * matches and at least one 50 ms poll follows.
     */
    private int currentScrollX = -9999999;
    private Handler handler = new Handler();

    private LinearLayout childContainer;


    /**
     * Set to screenWidth / 7 and used only in the scroll arithmetic. The views' real widths come
     * from the adapter's layout, so the arithmetic holds only when each item is this wide.
     */
    private int childWidth;


    private BaseHorizontalScrollViewAdapter adapter;
    /**
     * Maps each real item view to its adapter index; placeholders are never entered.
     */
    private Map<View, Integer> viewPositions = new HashMap<>();

    /**
     * Written by the touch handling and by scrollChecker; only IDLE leads to a snap.
     */
    private ScrollType scrollType = ScrollType.IDLE;

    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        handler = new Handler();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        // The only scroll listener this class has; it snaps to the nearest item whenever scrolling
        // settles.
        scrollViewListener = new ScrollViewListener() {
            @Override
            public void onScrollStateChanged(ScrollType type) {
                if (type == ScrollType.IDLE) {
                    scrollToCurrentItem();
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Assumes the first child is a LinearLayout; the cast fails otherwise.
        childContainer = (LinearLayout) getChildAt(0);
    }

    public void setAdatper(BaseHorizontalScrollViewAdapter adapter) {
        this.adapter = adapter;
        childContainer = (LinearLayout) getChildAt(0);
        visibleCount = 7;
        populateChildren();
    }

    /**
     * Rebuilds the whole row from the adapter, so it must not run before setAdatper; any earlier
     * views and positions are discarded. With a 1078-pixel screen each item slot is 154 pixels.
     */
    public void populateChildren() {
        childContainer = (LinearLayout) getChildAt(0);
        childContainer.removeAllViews();
        viewPositions.clear();
        childWidth = screenWidth / 7;
        // Three invisible placeholders on each side so the first and last items can be centred
        for (int i = 0; i < 3; i++) {
            // Placeholders are copies of item 0, so they take up the same space. They are hidden
            // and disabled, get no click listener and have no entry in viewPositions.
            View view = adapter.getView(0, null, childContainer);
            view.setVisibility(INVISIBLE);
            view.setEnabled(false);
            childContainer.addView(view);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, childContainer);
            view.setOnClickListener(this);
            childContainer.addView(view);
            viewPositions.put(view, i);
        }
        for (int i = 0; i < 3; i++) {
            View view = adapter.getView(0, null, childContainer);
            view.setVisibility(INVISIBLE);
            view.setEnabled(false);
            childContainer.addView(view);
        }
        System.out.println("mChildWidth: " + childWidth);
    }

    public void scrollToCurrentItem() {
        // Rounds the scroll offset to the nearest item. With 154-pixel items, a scroll of 400
        // gives (400 + 77) / 154 = 3, and the three leading placeholders make that child index 6,
        // adapter item 3. This works because an offset of k * 154 puts item k in the centre of a
        // seven-slot screen.
        int position = (getScrollX() + childWidth / 2) / childWidth;
        View view = childContainer.getChildAt(position + 3);
        selectItem(view);
        System.out.println("position: " + position);
    }

    /**
     * Clicks the last real item, which sits before the three trailing placeholders; with fewer
     * than four children there is nothing to click. The click goes through onClick and selectItem,
     * so the listener is told.
     */
    public void selectLastItem() {
        childContainer = (LinearLayout) getChildAt(0);
        int childCount = childContainer.getChildCount();
        if (childCount < 4) {
            return;
        }
        View lastView = childContainer.getChildAt(childCount - 4);
        lastView.performClick();
    }

    /**
     * Without a listener nothing happens except the log line. With one, every child is reset to
     * the plain background and dark text, so each adapter view must be a TextView, and nothing
     * here marks the chosen view. The scroll target centres the view: with a 1078-pixel screen, a
     * view at left 924 and 154 wide gives 924 + 77 - 539 = 462, which is 3 * 154, item 3.
     */
    public void selectItem(View view) {
        if(itemClickListener!=null)
        {
            for (int i = 0; i < childContainer.getChildCount(); i++) {
                childContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bgColor));
                ((TextView) childContainer.getChildAt(i)).setTextColor(0xdf000000);
            }

            int left = (view.getLeft() + view.getMeasuredWidth()/2) - screenWidth / 2;

            // This programmatic scroll does not start scrollChecker, which is only posted on a
            // finger lift, so it cannot trigger another snap.
            smoothScrollTo(left, 0);
            itemClickListener.onItemClick(view, viewPositions.get(view));
        }
        int position = getScrollX() / childWidth;
        System.out.println("position: " + position);
    }


    @Override
    public void onClick(View v) {
        View view = v;
        selectItem(view);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A move marks a touch scroll and cancels any pending check; a lift starts polling, so
     * snapping waits until both the finger and any fling have stopped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.post(scrollChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                handler.removeCallbacks(scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    // Polls the scroll position until it stops changing, then reports IDLE
    private Runnable scrollChecker = new Runnable() {
        public void run() {
            System.out.println("getScrollX: " + getScrollX() + " currentX:" + currentScrollX);
            if (getScrollX() == currentScrollX) {
                scrollType = ScrollType.IDLE;
                handler.removeCallbacks(this);
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollType);
                }
                return;
            }
            // Still moving: remember the offset and look again in 50 ms. Two equal readings in a
            // row, such as 520 then 520, mean the scroll has stopped.
            scrollType = ScrollType.FLING;
            currentScrollX = getScrollX();
            handler.postDelayed(this, 50);
        }
    };

    public interface ScrollViewListener {
        void onScrollStateChanged(ScrollType type);
    }

    /**
     * position is the adapter index taken from viewPositions, not the child index in the row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
