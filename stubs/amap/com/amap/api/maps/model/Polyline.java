// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A line on the map, as the map keeps it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final List<Integer> colorValues;
    private final float zIndex;
    private final boolean gradient;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions o) {
        points = new ArrayList<>(o.getPoints());
        width = o.getWidth();
        color = o.getColor();
        colorValues = new ArrayList<>(o.getColorValues());
        zIndex = o.getZIndex();
        gradient = o.isUseGradient();
    }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public List<Integer> getColorValues() { return colorValues; }
    public float getZIndex() { return zIndex; }
    public boolean isUseGradient() { return gradient; }
}
