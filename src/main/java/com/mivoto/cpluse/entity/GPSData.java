/*
 * One point of a track stored in ExerciseData's JSON. Position and speed are floats and fxj is the
 * only double. Only latitude and longitude have setters, so the other fields are set directly or
 * by a JSON parser.
 */
package com.mivoto.cpluse.entity;

/** One GPS fix of a track. */
public class GPSData {
    public String time;
    public float latitude, longitude, speed, altitude;
    public double fxj;
    public int isRunning, step;

    public String getTime() { return time; }
    public float getLatitude() { return latitude; }
    public float getLongitude() { return longitude; }
    public float getSpeed() { return speed; }
    public void setLatitude(float latitude) { this.latitude = latitude; }
    public void setLongitude(float longitude) { this.longitude = longitude; }
}
