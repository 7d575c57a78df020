// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. Camera changes (Web Mercator, 256 px tiles for fitting bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    private static CameraUpdate of(LatLng target, Float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target != null ? target : c.target, zoom != null ? zoom : c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(float zoom) {
        return of(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return of(target, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return of(target, zoom);
    }

    /** Fits the bounds inside the map less the padding (px). */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds b, int left, int right, int top, int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                double north = mercatorY(b.northeast.latitude), south = mercatorY(b.southwest.latitude);
                double lngSpan = (b.northeast.longitude - b.southwest.longitude) / 360, ySpan = (north - south) / (2 * Math.PI);
                double fitW = Math.max(1, w - left - right), fitH = Math.max(1, h - top - bottom);
                double zoom = Math.min(Math.log(fitW / 256 / Math.max(lngSpan, 1e-9)), Math.log(fitH / 256 / Math.max(ySpan, 1e-9))) / Math.log(2);
                double lat = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2)));
                LatLng centre = new LatLng(lat, (b.northeast.longitude + b.southwest.longitude) / 2);
                return new CameraPosition(centre, (float) Math.max(3, Math.min(19, zoom)), c.tilt, c.bearing);
            }
        };
    }

    static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s));
    }
}
