/*
 * A bound service that listens to the GPS provider while a client is bound. While recording is on,
 * it adds each fix as a GPSData point to the last segment of gpsListData. startRecord begins a new
 * track, and pauseRecord and saveRecord stop adding points; continueRecord and restore open a new
 * segment, so each pause splits the track. Every fix, recorded or not, also goes to the
 * LocateUpdate listener, and setExerciseInfo only stores the workout figures.
 */
package com.mivoto.cpluse.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.entity.GPSData;

import java.util.ArrayList;
import java.util.List;

/** Records the workout track from the phone's GPS: one list of points per stretch between pauses. */
public class GoogleLocationService extends Service implements LocationListener {
    public interface LocateUpdate {
        void onLocationChanged(Location location);
    }

    public class LocaticeServiceBinder extends Binder {
        public GoogleLocationService getService() {
            return GoogleLocationService.this;
        }
    }

    private final IBinder binder = new LocaticeServiceBinder();
    private LocateUpdate locateUpdate;
    /**
     * The outer list holds one inner list for each recording stretch; points are only ever added
     * to the last inner list.
     */
    private List<List<GPSData>> gpsListData = new ArrayList<>();
    /**
     * When false, fixes still reach the listener but are not stored.
     */
    private boolean recording;
    long startSec;
    int durationSec;
    double km;

    @SuppressLint("MissingPermission")
    @Override
    public IBinder onBind(Intent intent) {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        return super.onUnbind(intent);
    }

    public void setLocateUpdateListen(LocateUpdate locateUpdate) {
        this.locateUpdate = locateUpdate;
    }

    /** The figures of the running workout (start in seconds, seconds so far, kilometres). */
    public void setExerciseInfo(long startSec, int durationSec, double km) {
        this.startSec = startSec;
        this.durationSec = durationSec;
        this.km = km;
    }

    public void startRecord() {
        // This replaces the list rather than clearing it, so a list handed out earlier by
        // getGpsListData keeps the old track.
        gpsListData = new ArrayList<>();
        continueRecord();
    }

    public void pauseRecord() {
        recording = false;
    }

    public void continueRecord() {
        // Each resume opens a new segment: start, pause, continue gives two inner lists, and
        // points after the pause go only into the second.
        gpsListData.add(new ArrayList<>());
        recording = true;
    }

    public void saveRecord() {
        recording = false;
    }

    public List<List<GPSData>> getGpsListData() {
        return gpsListData;
    }

    public void restore(List<List<GPSData>> listList) {
        // The given list is kept as is and a new empty segment is added to it, so the caller's
        // list grows as new points arrive.
        gpsListData = listList;
        continueRecord();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (recording) {
            GPSData point = new GPSData();
            // Latitude, longitude and altitude are narrowed from double to float; the bearing is
            // stored in fxj.
            point.latitude = (float) location.getLatitude();
            point.longitude = (float) location.getLongitude();
            point.speed = location.getSpeed();
            point.altitude = (float) location.getAltitude();
            point.fxj = location.getBearing();
            point.time = TimeUtil.formatDateTime(location.getTime());
            // recording only becomes true right after a segment was added, so the last index
            // always exists here.
            gpsListData.get(gpsListData.size() - 1).add(point);
        }
        if (locateUpdate != null) locateUpdate.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
