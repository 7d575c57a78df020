/*
 * Holds one exercise as sent to Strava, together with its Strava activity id and status.
 */
package com.mivoto.cpluse.entity;

/** An exercise as sent to Strava; status 1 = sent. */
public class StravaData {
    public String account, activityName, date, description;
    public long activityId;
    public int type, duration, status;
    public float distance;
}
