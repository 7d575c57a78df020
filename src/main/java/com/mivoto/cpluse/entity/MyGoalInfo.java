/*
 * Holds three goal figures: two int counts and a float distance.
 */
package com.mivoto.cpluse.entity;

/** Goal statistics: average steps, days the goal was met, distance. */
public class MyGoalInfo {
    public int perStep, daBiaoDay;
    public float distance;
}
