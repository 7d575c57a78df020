/*
 * Computes haversine distances on a sphere for several latitude/longitude types, and derives track
 * length and average speed from evenly timed points. Every getKmDistance overload reads the
 * coordinates and goes through metres. calcSpeed divides calcMeterDistance by the elapsed time.
 */
package com.mivoto.cpluse.utils;

import android.location.Location;

import java.util.List;

/** Great-circle distances between track points, and speeds from them. */
public class SportUtil {
    /**
     * Mean Earth radius in metres. Every distance scales with it.
     */
    private static final double EARTH_RADIUS = 6371000;

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula, with one degree of latitude giving about 111.2 km. min(1, ...) stops
        // rounding from pushing asin outside its domain for nearly opposite points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double getKmDistance(com.amap.api.maps.model.LatLng a, com.amap.api.maps.model.LatLng b) {
        return metres(a.latitude, a.longitude, b.latitude, b.longitude) / 1000;
    }

    public static double getKmDistance(com.google.android.gms.maps.model.LatLng a, com.google.android.gms.maps.model.LatLng b) {
        return metres(a.latitude, a.longitude, b.latitude, b.longitude) / 1000;
    }

    public static double getKmDistance(com.mivoto.cpluse.ProductNeed.entity.LatLng a, com.mivoto.cpluse.ProductNeed.entity.LatLng b) {
        return metres(a.latitude, a.longitude, b.latitude, b.longitude) / 1000;
    }

    public static double getKmDistance(Location a, Location b) {
        return getMetreDistance(a, b) / 1000;
    }

    public static double getMetreDistance(Location a, Location b) {
        return metres(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** Metres along the points, from point from onwards. */
    public static float calcMeterDistance(int from, List<com.amap.api.maps.model.LatLng> points) {
        double sum = 0;
        // Segment i joins point i - 1 to point i, so from = 0 and from = 1 both start at the first
        // segment. Fewer than two points sum to 0.
        for (int i = Math.max(from, 1); i < points.size(); i++) {
            sum += getKmDistance(points.get(i - 1), points.get(i)) * 1000;
        }
        return (float) sum;
    }

    /** m/s along the points from point from onwards, taken timeSpace seconds apart. */
    public static float calcSpeed(int from, List<com.amap.api.maps.model.LatLng> points, int timeSpace) {
        int segments = points.size() - 1 - from;
        // calcMeterDistance(from + 1) starts with the segment from point from to from + 1. With 5
        // points, from 0 and timeSpace 10, four segments are summed and divided by 40 seconds.
        return calcMeterDistance(from + 1, points) / (segments * timeSpace);
    }
}
