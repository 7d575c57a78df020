// Stand-in for the AMap location SDK (com.amap.api.location): hands on to the platform's
// LocationManager (GPS provider), without AMap's servers; positions stay WGS-84. Fixes arrive on the main thread.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private int notificationId = -1;
    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { deliver(new AMapLocation(location)); }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        @Override public void onProviderEnabled(String provider) {}
        @Override public void onProviderDisabled(String provider) {}
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        try {
            LocationManager lm = manager();
            if (option.cacheEnabled) {
                Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) deliver(new AMapLocation(last));
            }
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, updates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            deliver(new AMapLocation(LocationManager.GPS_PROVIDER, AMapLocation.ERROR_NO_PROVIDER, e.toString()));
        }
    }

    public void stopLocation() {
        manager().removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        disableBackgroundLocation(true);
        listener = null;
    }

    /** Keeps locating while the app is in the background; shows the notification meanwhile. */
    public void enableBackgroundLocation(int id, Notification notification) {
        // Only posts the notification and keeps its id. AMap runs location in a foreground service
        // with this notification; nothing else changes here.
        notificationId = id;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && notificationId != -1)
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        notificationId = -1;
    }
}
