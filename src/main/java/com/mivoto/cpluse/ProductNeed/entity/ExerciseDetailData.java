/*
 * Plain record with public fields. The getters and setters cover only the account, date and some
 * totals, so the other fields are read and written directly.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** Details of one exercise recorded by the watch, with its per-minute data as JSON. */
public class ExerciseDetailData {
    public String account, date, oneMinDetailDataList;
    /**
     * isUpLoad is a plain int field here, not a method; the heights, rise and fall times and
     * temperatures have no accessors.
     */
    public int step, calories, type, duration, riseHeight, downHeight, riseTime, downTime, maxHeight, lowHeight, maxTemperature, lowTemperature, isUpLoad;
    public float distance;

    public String getAccount() { return account; }
    public String getDate() { return date; }
    public int getStep() { return step; }
    public float getDistance() { return distance; }
    public int getCalories() { return calories; }
    public int getType() { return type; }
    public int getDuration() { return duration; }
    public int getRiseHeight() { return riseHeight; }
    public int getDownHeight() { return downHeight; }
    public void setAccount(String account) { this.account = account; }
    public void setDate(String date) { this.date = date; }
    public void setStep(int step) { this.step = step; }
    public void setDistance(float distance) { this.distance = distance; }
    public void setCalories(int calories) { this.calories = calories; }
    public void setType(int type) { this.type = type; }
}
