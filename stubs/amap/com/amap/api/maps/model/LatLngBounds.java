// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. The box around a set of points.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest, northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static class Builder {
        private double south = 90, west = 180, north = -90, east = -180;
        private boolean any;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
            any = true;
            return this;
        }

        public LatLngBounds build() {
            if (!any) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
