// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A marker on the map, as the map keeps it.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    public Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
        title = o.title;
    }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
