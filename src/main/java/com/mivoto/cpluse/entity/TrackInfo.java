/*
 * Summarises a track while it is saved: text fields, int counts, and float speed and distance;
 * latLngList is a raw List, so its element type is never checked.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** The summary of a recorded track, kept while it is saved. */
public class TrackInfo {
    public String account, time, sportType, detailDeviceType, latLngs;
    public int type, durationTime, step, calories;
    public float speed, distance;
    public List latLngList;

    public String getTime() { return time; }
    public int getStep() { return step; }
    public int getCalories() { return calories; }
    public void setAccount(String account) { this.account = account; }
    public void setTime(String time) { this.time = time; }
}
