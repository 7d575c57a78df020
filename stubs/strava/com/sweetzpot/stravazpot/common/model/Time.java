// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.common.model;

public class Time {
    public final int seconds;

    private Time(int seconds) {
        this.seconds = seconds;
    }

    public static Time a(int seconds) {
        return new Time(seconds);
    }
}
