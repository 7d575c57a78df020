// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. Which on-map controls show.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Only stored here; no control appears on the map, unlike AMap.
     */
    private boolean scaleControls, zoomControls = true, myLocationButton;

    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
}
