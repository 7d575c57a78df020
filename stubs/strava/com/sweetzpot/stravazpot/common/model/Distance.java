// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.common.model;

public class Distance {
    public final float meters;

    private Distance(float meters) {
        this.meters = meters;
    }

    public static Distance a(float meters) {
        return new Distance(meters);
    }
}
