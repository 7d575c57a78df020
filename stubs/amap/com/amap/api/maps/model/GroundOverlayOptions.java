// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. An image laid on the ground; the map keeps the options it was given.
package com.amap.api.maps.model;

public class GroundOverlayOptions {
    private LatLng location;
    private float width, height, zIndex;
    private BitmapDescriptor image;

    /** Centred on location, width and height in metres. */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public LatLng getLocation() { return location; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public BitmapDescriptor getImage() { return image; }
    public float getZIndex() { return zIndex; }
}
