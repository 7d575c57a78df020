/*
 * Holds a period's temperatures as floats; positions and values come in two parallel pairs, one
 * for the chart series and one for the real series.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Temperatures of a period: latest, range and chart points of both series. */
public class HealthTiWenModel {
    public float temp, minTemp, maxTemp;
    public List<Integer> posList, realPosList;
    public List<Float> valueList, realValueList;
}
