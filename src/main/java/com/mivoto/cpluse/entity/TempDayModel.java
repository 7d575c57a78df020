/*
 * Holds one day's temperatures keyed by minute, with their median in temps, which has only a
 * setter.
 */
package com.mivoto.cpluse.entity;

import java.util.LinkedHashMap;

/** Temperatures of one day by minute of day, with the day's median. */
public class TempDayModel {
    public String date;
    /**
     * Iteration follows the order in which minutes were added, not the minute order.
     */
    public LinkedHashMap<Integer, Float> tempMap;
    public float temps;

    public String getDate() { return date; }
    public LinkedHashMap<Integer, Float> getTempMap() { return tempMap; }
    public void setDate(String date) { this.date = date; }
    public void setTempMap(LinkedHashMap<Integer, Float> tempMap) { this.tempMap = tempMap; }
    public void setTemps(float temps) { this.temps = temps; }
}
