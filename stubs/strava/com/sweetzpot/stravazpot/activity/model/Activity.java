// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.activity.model;

/**
 * Holds only the id, unlike the library's full activity model.
 */
public class Activity {
    private final long id;

    public Activity(long id) {
        this.id = id;
    }

    /** The id the service gave the activity. */
    public long a() {
        return id;
    }
}
