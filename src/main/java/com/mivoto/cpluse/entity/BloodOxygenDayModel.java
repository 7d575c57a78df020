/*
 * Day view of blood oxygen: minute-of-day keys map to readings. LinkedHashMap keeps them in the
 * order they were put in, not sorted by minute.
 */
package com.mivoto.cpluse.entity;

import java.util.LinkedHashMap;

/** Blood oxygen of one day by minute of day. */
public class BloodOxygenDayModel {
    public String date;
    public LinkedHashMap<Integer, Integer> oxygenMap;

    public String getDate() { return date; }
    public LinkedHashMap<Integer, Integer> getOxygenMap() { return oxygenMap; }
    public void setDate(String date) { this.date = date; }
    public void setOxygenMap(LinkedHashMap<Integer, Integer> oxygenMap) { this.oxygenMap = oxygenMap; }
}
