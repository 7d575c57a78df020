/*
 * Presents 1000 pages to the pager while only ever holding the views it was given;
 * CalendarViewPagerListener reads the same array through the views field.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Month pages: page p shows view p % n, so a few views serve every month. A view leaving the
 * screen is kept, since it comes back as the page at the other side.
 */
public class CalendarViewPagerAdapter extends PagerAdapter {
    final CalendarView[] views;

    public CalendarViewPagerAdapter(CalendarView[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = views[position % views.length];
        // A view can have only one parent, so a view that is still attached is detached before
        // being added again; because destroyItem never removes views, this is where reuse happens.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
