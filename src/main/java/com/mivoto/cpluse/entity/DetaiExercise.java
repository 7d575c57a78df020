/*
 * Aggregate counters across exercise kinds, filled and read as public fields. Distances are
 * floats; every other total is an int.
 */
package com.mivoto.cpluse.entity;

/** Totals of all exercises, by kind. */
public class DetaiExercise {
    public int totalCalories, leijiDay, lianxuDay, totalTime, danriMaxStep, totalStep, walkStep, walkCalo, runningCalo, runningTime, clibeCalo, rideCalo, swimCalo, swimTime, snRunningCalo, snRunningTime, basketballCalo, basketballTime, badmintonCalo, badmintonTime, footballCalo, footballTime, tennisCalo, tennisTime;
    public float walkDistance, runningDistance, clibeDistance, rideDistance;
}
