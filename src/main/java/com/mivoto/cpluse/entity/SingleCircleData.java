/*
 * Describes one lap: account, date and time as text, counts and heart rates as ints, and distances
 * and position as floats; every field is public and also has its own setter.
 */
package com.mivoto.cpluse.entity;

/** One lap of an exercise. */
public class SingleCircleData {
    public String account, date, time;
    public int duration, number, step, calories, avgHeart, maxHeart;
    /**
     * A float keeps about seven significant digits, so near longitude 120 two neighbouring values
     * lie about 0.0000076 degrees apart.
     */
    public float distance, upDistance, downDistance, latitude, longitude;

    public void setAccount(String account) { this.account = account; }
    public void setDate(String date) { this.date = date; }
    public void setTime(String time) { this.time = time; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setNumber(int number) { this.number = number; }
    public void setStep(int step) { this.step = step; }
    public void setCalories(int calories) { this.calories = calories; }
    public void setAvgHeart(int avgHeart) { this.avgHeart = avgHeart; }
    public void setMaxHeart(int maxHeart) { this.maxHeart = maxHeart; }
    public void setDistance(float distance) { this.distance = distance; }
    public void setUpDistance(float upDistance) { this.upDistance = upDistance; }
    public void setDownDistance(float downDistance) { this.downDistance = downDistance; }
    public void setLatitude(float latitude) { this.latitude = latitude; }
    public void setLongitude(float longitude) { this.longitude = longitude; }
}
