/*
 * A plain value pair, used as the map value in BloodPressureDayModel.
 */
package com.mivoto.cpluse.entity;

/** Systolic and diastolic pressure of one minute. */
public class Blood {
    public int systolicPressure, diastolicPressure;
}
