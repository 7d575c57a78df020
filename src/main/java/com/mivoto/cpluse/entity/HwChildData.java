/*
 * Describes one history exercise by its date and int figures; every field is public, and all but
 * calories also have getters.
 */
package com.mivoto.cpluse.entity;

/** One exercise in the history list. */
public class HwChildData {
    public String date;
    public int type, calories, duration, platform;

    public String getDate() { return date; }
    public int getType() { return type; }
    public int getDuration() { return duration; }
    public int getPlatform() { return platform; }
}
