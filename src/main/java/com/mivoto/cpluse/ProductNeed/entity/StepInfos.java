/*
 * Adds one day's totals to StepInfo's hourly map. isUpLoad returns the int upLoad flag as it is,
 * not a boolean. Some fields, such as targetStep, have no accessors and are used directly.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** One day of steps as stored in stepinfo and sent to the server. */
public class StepInfos extends StepInfo {
    public String account, dates;
    public int step, calories, sportDuration, targetStep, upLoad;
    public float distance;

    public int isUpLoad() { return upLoad; }
    public void setUpLoad(int upLoad) { this.upLoad = upLoad; }

    public String getAccount() { return account; }
    public String getDates() { return dates; }
    public int getStep() { return step; }
    public int getCalories() { return calories; }
    public float getDistance() { return distance; }
    public int getSportDuration() { return sportDuration; }
    public void setAccount(String account) { this.account = account; }
    public void setDates(String dates) { this.dates = dates; }
    public void setStep(int step) { this.step = step; }
    public void setCalories(int calories) { this.calories = calories; }
    public void setDistance(float distance) { this.distance = distance; }
}
