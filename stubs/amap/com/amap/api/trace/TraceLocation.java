// Stand-in for the AMap SDK track type (com.amap.api.trace): one point of a recorded track.
package com.amap.api.trace;

public class TraceLocation {
    private double latitude, longitude;
    private float speed;
    private long time;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
