/*
 * The map is stored and returned as the same object, so a caller changing it changes this record.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.Map;

/** Steps of one day hour by hour (hour of day to steps). */
public class StepInfo {
    public Map<Integer, Integer> stepOneHourInfo;

    public Map<Integer, Integer> getStepOneHourInfo() { return stepOneHourInfo; }
    public void setStepOneHourInfo(Map<Integer, Integer> stepOneHourInfo) { this.stepOneHourInfo = stepOneHourInfo; }
}
