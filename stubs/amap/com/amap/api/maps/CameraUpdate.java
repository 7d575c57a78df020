// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A change of camera, applied to the current one on a map of the given size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
