/*
 * Holds the counters and the progress value of an exercise sync from the watch.
 */
package com.mivoto.cpluse.entity;

/** Progress of an exercise sync from the watch. */
public class SyncExerciseDetail {
    public int totleExerciseNum, currentExerciseIndex, currentPackage, progress, totalSum;
}
