/*
 * Callback contract between CalendarView and its host; getProgress and getRecordState are called
 * for every day of the month on each redraw.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

/**
 * The calendar's host: it gets the day taps, the page height (row height × number of week rows)
 * and the month shown, and supplies each day's record state and progress percent.
 */
public interface OnCalenderListener {
    void onDateClick(CustomDate date);

    void onPageHeightScale(int weekRows);

    void onPageHeightUnit(int rowHeight);

    RecordState getRecordState(CustomDate date);

    int getProgress(CustomDate date);

    void onMonthChanged(CustomDate date);
}
