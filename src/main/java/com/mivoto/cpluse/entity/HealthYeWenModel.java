/*
 * Holds a period's lowest and highest night temperature, the measurements grouped under Integer
 * keys, and the real positions.
 */
package com.mivoto.cpluse.entity;

import java.util.List;
import java.util.Map;

/** Night temperatures of a period by hour. */
public class HealthYeWenModel {
    public float minTemps, maxTemps;
    public Map<Integer, List<TempModel>> listMap;
    public List<Integer> realPosList;
}
