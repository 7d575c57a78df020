// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.activity.model;

/**
 * Only five of the library's types.
 */
public enum ActivityType { WALK, RUN, ROCK_CLIMBING, RIDE, SWIM }
