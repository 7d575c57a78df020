/*
 * Day view of blood pressure: minute-of-day keys map to Blood pairs. LinkedHashMap keeps them in
 * insertion order rather than sorted by minute.
 */
package com.mivoto.cpluse.entity;

import java.util.LinkedHashMap;

/** Blood pressure of one day by minute of day. */
public class BloodPressureDayModel {
    public String date;
    public LinkedHashMap<Integer, Blood> bloodMap;

    public String getDate() { return date; }
    public LinkedHashMap<Integer, Blood> getBloodMap() { return bloodMap; }
    public void setDate(String date) { this.date = date; }
    public void setBloodMap(LinkedHashMap<Integer, Blood> bloodMap) { this.bloodMap = bloodMap; }
}
