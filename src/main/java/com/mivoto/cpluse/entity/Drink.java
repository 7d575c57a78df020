/*
 * Serializable reminder built from a serial and a time. repeat starts at 0 and isEnable at false.
 */
package com.mivoto.cpluse.entity;

import java.io.Serializable;

/** A drink reminder of the watch. */
public class Drink implements Serializable {
    public int serial, repeat;
    public String time;
    public boolean isEnable;

    public Drink(int serial, String time) {
        this.serial = serial;
        this.time = time;
    }

    public String getTime() { return time; }
}
