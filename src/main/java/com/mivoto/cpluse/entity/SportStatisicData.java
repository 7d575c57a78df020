/*
 * Holds the totals for one kind of exercise; it is Serializable, so it can pass whole in a Bundle,
 * and two of the totals have getters.
 */
package com.mivoto.cpluse.entity;

import java.io.Serializable;

/** Totals of one kind of exercise. */
public class SportStatisicData implements Serializable {
    public int type, duration, calories, progress;
    public float distance;

    public int getDuration() { return duration; }
    public int getCalories() { return calories; }
}
