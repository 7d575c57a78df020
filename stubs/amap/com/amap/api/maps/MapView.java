// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A plain view holding an AMap; it draws no map tiles, only a background by map type.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this, null);
        setWillNotDraw(false);
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options != null ? options.camera : null);
        setWillNotDraw(false);
    }

    public AMap getMap() { return map; }
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xFF2E3B2A : 0xFFF2EFE9);
    }
}
