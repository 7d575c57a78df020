/*
 * Holds four sleep figures in minutes as ints, each zero until assigned.
 */
package com.mivoto.cpluse.entity;

/** Sleep figures in minutes. */
public class SleepRule {
    public int totalTime, deepTime, startTime, awakeTime;
}
