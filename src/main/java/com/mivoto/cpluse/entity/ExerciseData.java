/*
 * Serializable record of one workout, read and written mostly through plain getters and setters.
 * Only some fields have accessors; the rest, such as haiba, isUpLoad, show and the have* flags,
 * are used directly as public fields. The route is stored as a single JSON string rather than as
 * objects, so readers must parse latLngs into lists of GPSData segments before drawing anything.
 */
package com.mivoto.cpluse.entity;

import java.io.Serializable;

/** One exercise: totals, GPS track (JSON of List<List<GPSData>>) and where it came from. */
public class ExerciseData implements Serializable {
    /**
     * date and latLngs are plain strings whose format is not checked here. A long track makes
     * latLngs one large string.
     */
    public String account, date, latLngs, screenShortPath, detailDeviceType;
    /**
     * show starts at 1 for every new object, while every other int field starts at 0.
     */
    public int step, calories, haiba, type, circles, duration, target, isUpLoad, show = 1, platform, haveDetailExercise, haveGpsMap, haveSingleData, avgHeart, pauseTime;
    public float distance;

    public String getAccount() { return account; }
    public String getDate() { return date; }
    public int getStep() { return step; }
    public float getDistance() { return distance; }
    public int getCalories() { return calories; }
    public int getType() { return type; }
    public int getCircles() { return circles; }
    public int getDuration() { return duration; }
    public String getLatLngs() { return latLngs; }
    public String getScreenShortPath() { return screenShortPath; }
    public int getTarget() { return target; }
    public int getPlatform() { return platform; }
    public void setAccount(String account) { this.account = account; }
    public void setDate(String date) { this.date = date; }
    public void setStep(int step) { this.step = step; }
    public void setDistance(float distance) { this.distance = distance; }
    public void setCalories(int calories) { this.calories = calories; }
    public void setType(int type) { this.type = type; }
    public void setCircles(int circles) { this.circles = circles; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setLatLngs(String latLngs) { this.latLngs = latLngs; }
    public void setScreenShortPath(String screenShortPath) { this.screenShortPath = screenShortPath; }
    public void setTarget(int target) { this.target = target; }
    public void setPlatform(int platform) { this.platform = platform; }
}
