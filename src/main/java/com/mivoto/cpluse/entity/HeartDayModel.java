/*
 * Holds one day's heart rates keyed by minute, plus three summary figures; date and the map have
 * getters and setters, while center, low and high have setters only.
 */
package com.mivoto.cpluse.entity;

import java.util.LinkedHashMap;

/** Heart rates of one day by minute of day, with the day's average, lowest and highest. */
public class HeartDayModel {
    public String date;
    /**
     * A LinkedHashMap iterates in the order the minutes were put in, not sorted by minute.
     */
    public LinkedHashMap<Integer, Integer> heartList;
    public int center, low, high;

    public String getDate() { return date; }
    public LinkedHashMap<Integer, Integer> getHeartList() { return heartList; }
    public void setDate(String date) { this.date = date; }
    public void setHeartList(LinkedHashMap<Integer, Integer> heartList) { this.heartList = heartList; }
    public void setCenter(int center) { this.center = center; }
    public void setLow(int low) { this.low = low; }
    public void setHigh(int high) { this.high = high; }
}
