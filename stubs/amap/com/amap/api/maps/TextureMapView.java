// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. The same map view in its TextureView flavour.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws just as MapView here; AMap's renders into a TextureView.
 */
public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context, options);
    }
}
