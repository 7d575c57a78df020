/*
 * Holds one exercise minute's moment, heart rate and step count as ints.
 */
package com.mivoto.cpluse.entity;

/** Heart rate and steps of one minute of an exercise. */
public class OneMinitueData {
    public int moment, heart, step;
}
