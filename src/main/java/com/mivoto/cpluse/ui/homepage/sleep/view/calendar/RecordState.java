/*
 * Only RECORDED changes what CalendarView draws.
 */
package com.mivoto.cpluse.ui.homepage.sleep.view.calendar;

/**
 * Whether a calendar day holds a record; a recorded day gets a dot under its number.
 */
public enum RecordState {
    NONE, RECORDED
}
