/*
 * Works out months from page offsets: page p shows this month plus (p - basePosition). The pager
 * must therefore already be on its start page when the listener is built.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import android.support.v4.view.ViewPager;

/**
 * Keeps the month pages in step with the pager: the page current when this listener is made shows
 * this month, each page to the right one month later. On every page change the current page and
 * its two neighbours get their months, and the current one is reported to the calendar's listener.
 */
public class CalendarViewPagerListener implements ViewPager.OnPageChangeListener {
    private final CalendarView[] views;
    private final int basePosition;
    private final CustomDate baseMonth = CustomDate.today().plusMonths(0);

    public CalendarViewPagerListener(ViewPager viewPager, CalendarViewPagerAdapter adapter) {
        views = adapter.views;
        basePosition = viewPager.getCurrentItem();
        // Called here so the first pages get their months before any page change.
        onPageSelected(basePosition);
    }

    @Override
    public void onPageSelected(int position) {
        int n = views.length;
        CustomDate month = baseMonth.plusMonths(position - basePosition);
        for (int d = -1; d <= 1; d++) {
            // The double modulo keeps the index non-negative: with 3 views, page 0 and d = -1 give
            // ((-1 % 3) + 3) % 3 = 2.
            views[((position + d) % n + n) % n].showMonth(month.plusMonths(d));
        }
        views[position % n].onShown();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
