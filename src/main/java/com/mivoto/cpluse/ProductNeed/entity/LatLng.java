/*
 * Two public, writable coordinates, set through the constructor.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** A plain point in degrees. */
public class LatLng {
    public double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
