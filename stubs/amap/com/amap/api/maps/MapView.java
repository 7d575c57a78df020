// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. A plain view holding an AMap; it draws no map tiles, only a background by map type
// and its lines (Web Mercator, 256 px tiles, the camera's target at the centre).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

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
    /**
     * These lifecycle calls do nothing here, unlike AMap's MapView, which needs them to create,
     * pause and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) map.sized();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xFF2E3B2A : 0xFFF2EFE9);
        CameraPosition c = map.getCameraPosition();
        double scale = 256 * Math.pow(2, c.zoom);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Only polylines are drawn, each in one colour and ignoring tilt and bearing; AMap also
        // draws markers and circles and colours segments by colorValues.
        for (Polyline line : map.polylines) {
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColorValues().isEmpty() ? line.getColor() : line.getColorValues().get(0));
            for (int i = 1; i < line.getPoints().size(); i++) {
                LatLng a = line.getPoints().get(i - 1), b = line.getPoints().get(i);
                canvas.drawLine(x(a, c, scale), y(a, c, scale), x(b, c, scale), y(b, c, scale), paint);
            }
        }
    }

    private float x(LatLng p, CameraPosition c, double scale) {
        return (float) (getWidth() / 2.0 + (p.longitude - c.target.longitude) / 360 * scale);
    }

    private float y(LatLng p, CameraPosition c, double scale) {
        return (float) (getHeight() / 2.0 - (CameraUpdateFactory.mercatorY(p.latitude) - CameraUpdateFactory.mercatorY(c.target.latitude)) / (2 * Math.PI) * scale);
    }
}
