// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A line through points; the map keeps the options it was given.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<Integer> colorValues = new ArrayList<>();
    private float width = 10, zIndex;
    private boolean gradient;
    private int color = 0xFF000000;

    public PolylineOptions add(LatLng... ps) { for (LatLng p : ps) points.add(p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    /** Colour per point, blended along the line when useGradient is on. */
    public PolylineOptions colorValues(List<Integer> colors) { colorValues.addAll(colors); return this; }
    public PolylineOptions useGradient(boolean gradient) { this.gradient = gradient; return this; }
    public List<Integer> getColorValues() { return colorValues; }
    public float getZIndex() { return zIndex; }
    public boolean isUseGradient() { return gradient; }
    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
}
