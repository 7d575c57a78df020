/*
 * Holds three int counts for a period, with parallel lists of chart positions and values.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Glasses counts of a period and chart points. */
public class HealthGlass {
    public int nearby, lowhead, lowlight;
    public List<Integer> posList, valueList;
}
