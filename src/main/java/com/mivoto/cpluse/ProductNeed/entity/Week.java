/*
 * Public-field holder for one date's day, month, year, weekday, week number and Date.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.Date;

public class Week {
    public int day;
    public int month;
    public int year;
    public int dayOfWeek;
    public int weekOfYear;
    public Date date;

    public Week() {
    }

}
