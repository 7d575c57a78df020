/*
 * Holds the one token string that the GPS service hands out.
 */
package com.mivoto.cpluse.entity;

/** Token of the GPS service. */
public class GpsToken {
    public String token;
}
