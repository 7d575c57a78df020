/*
 * Groups three BloodPressure readings with three parallel chart lists: positions, and the lower
 * and upper values at each one.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Blood pressure of a period: latest, ranges and chart points. */
public class HealthBloodPressure {
    public BloodPressure currentBloodPressure, sysBloodPressure, diaBloodPressure;
    public List<Integer> posList, minList, maxList;
}
