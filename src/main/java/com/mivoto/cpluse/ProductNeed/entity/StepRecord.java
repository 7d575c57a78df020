/*
 * Plain mutable holder pairing an int step count with a long timestamp.
 */
package com.mivoto.cpluse.ProductNeed.entity;

public class StepRecord {
    public int step;
    public long timestamp;
}
