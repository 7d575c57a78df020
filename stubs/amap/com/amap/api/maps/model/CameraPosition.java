// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. Where the map looks: centre, zoom, tilt and bearing.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom, tilt, bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
