/*
 * Holds one period's blood oxygen figures as ints, with parallel lists of chart positions and
 * values.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Blood oxygen of a period: latest, range and chart points. */
public class HealthBloodOxygen {
    public int oxygen, minOxygen, maxOxygen;
    public List<Integer> posList, valueList;
}
