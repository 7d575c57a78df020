/*
 * Holds one day's weather: int codes and readings, a time text, and low and high as floats.
 */
package com.mivoto.cpluse.entity;

/** Weather of one day; type 1 sun, 2 cloud, 3 rain, 4 snow, 5 haze. */
public class Weather {
    public int serial, type, shidu, uv, isDaisan;
    public String time;
    public float low, high;
}
