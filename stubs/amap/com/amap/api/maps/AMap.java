// Stand-in for the AMap 3D map SDK (com.amap.api.maps); its real map view draws with native GL
// code that cannot run here. The map of a MapView: keeps everything set on it (overlays, camera, own-position settings)
// so it can be read back, and hands the own position from its LocationSource on to its view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status: non-zero once the map has been drawn in full. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<CircleOptions> circles = new ArrayList<>();
    public final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private final MapView view;
    private final List<CameraUpdate> unsized = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private int mapType = MAP_TYPE_NORMAL, centerX, centerY;
    private float myLocationRotateAngle;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnCameraChangeListener cameraChangeListener;
    private final LocationSource.OnLocationChangedListener own = location -> {
        myLocation = location;
        AMap.this.view.invalidate();
    };

    AMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera != null ? camera : new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public CameraPosition getCameraPosition() { return camera; }
    public void setMapType(int mapType) { this.mapType = mapType; view.invalidate(); }
    public int getMapType() { return mapType; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public void setMyLocationRotateAngle(float angle) { myLocationRotateAngle = angle; }
    public float getMyLocationRotateAngle() { return myLocationRotateAngle; }
    public Location getMyLocation() { return myLocation; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }

    /** The screen point (px) the camera target is drawn at. */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled && source != null) source.activate(own);
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(own);
        else locationSource.deactivate();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void moveCamera(CameraUpdate update) {
        if (view.getWidth() == 0) unsized.add(update);
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Camera moves made before the view had a size are made again once it has one (fitting bounds needs it). */
    void sized() {
        List<CameraUpdate> moves = new ArrayList<>(unsized);
        unsized.clear();
        for (CameraUpdate update : moves) moveCamera(update);
    }

    /** No animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    /**
     * Returns nothing, unlike AMap, where addCircle returns a Circle and addGroundOverlay returns
     * a GroundOverlay.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
        view.invalidate();
    }

    /** Removes every overlay; the own-position dot stays if keepMyLocation. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        polylines.clear();
        circles.clear();
        groundOverlays.clear();
        if (!keepMyLocation) myLocation = null;
        view.invalidate();
    }

    /** The map view as drawn now, handed over on the main thread. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap b = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(b));
            // status is always 1 here. AMap passes 0 when the map has not been fully drawn.
            listener.onMapScreenShot(b, 1);
        });
    }
}
