/*
 * Holds one month's date text and its distance as a float.
 */
package com.mivoto.cpluse.entity;

/** One month in the history list. */
public class HwParentData {
    public String date;
    public float distance;
}
