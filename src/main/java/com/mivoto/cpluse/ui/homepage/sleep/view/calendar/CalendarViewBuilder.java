/*
 * Creates count CalendarView objects that share the one listener, each starting on the current
 * month until it is given another.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

import android.content.Context;

/**
 * Makes the month views a calendar pager cycles through.
 */
public class CalendarViewBuilder {
    public static CalendarView[] createCalendarViews(Context context, int count, OnCalenderListener listener) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, listener);
        }
        return views;
    }
}
