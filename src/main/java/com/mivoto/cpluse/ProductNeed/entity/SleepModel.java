/*
 * Plain record of public fields; only timePointArray has a getter, which returns the array itself
 * rather than a copy.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** One night of sleep: phases in minutes and the time points of each status change. */
public class SleepModel {
    public String account, date;
    public int lightTime, deepTime, totalTime, soberTime, soberNum, sleepStatus;
    public int[] duraionTimeArray, timePointArray, sleepStatusArray;

    public int[] getTimePointArray() { return timePointArray; }
}
