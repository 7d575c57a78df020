/*
 * Holds five user counters as public ints, each with a read-only getter; all are zero until
 * assigned.
 */
package com.mivoto.cpluse.entity;

/** Counters of the user. */
public class NumsResponse {
    public int fansNum, focusNum, succNum, scores, msgNum;

    public int getFansNum() { return fansNum; }
    public int getFocusNum() { return focusNum; }
    public int getSuccNum() { return succNum; }
    public int getScores() { return scores; }
    public int getMsgNum() { return msgNum; }
}
