/*
 * One shared instance holds the listener list and a fixed flag. start and stop reset the flag and
 * announce themselves. Each notifyLocation derives the new state from the satellite count and
 * compares it with the previous state, so onFixed fires only on the change from unfixed, onUnFixed
 * fires on every location without satellites, and every location ends with onSignalStrength.
 */
package com.mivoto.cpluse.ui.homepage.step.gps;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether the GPS has a fix and how many satellites the fixes were made with
 * (the "satellites" extra of a GPS fix); a fix without satellites counts as none.
 */
public class GpsStatusProxy {
    private static GpsStatusProxy instance;
    private final List<GpsStatusListener> listeners = new ArrayList<>();
    private boolean fixed;

    /**
     * The context is never used; the first call creates the instance and later calls return it.
     */
    public static synchronized GpsStatusProxy getInstance(Context context) {
        if (instance == null) instance = new GpsStatusProxy();
        return instance;
    }

    public void register(GpsStatusListener listener) {
        listeners.add(listener);
    }

    public void unregister(GpsStatusListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        fixed = false;
        // Each notification loop runs over a copy, so a listener may register or unregister inside
        // its callback without a ConcurrentModificationException.
        for (GpsStatusListener l : new ArrayList<>(listeners)) l.onStart();
    }

    public void stop() {
        fixed = false;
        for (GpsStatusListener l : new ArrayList<>(listeners)) l.onStop();
    }

    public void notifyLocation(Location location) {
        Bundle extras = location.getExtras();
        int satellites = extras == null ? 0 : extras.getInt("satellites");
        boolean wasFixed = fixed;
        // wasFixed is kept first so edges can be detected: counts 0, 5, 7, 0 produce onUnFixed,
        // onFixed, nothing, onUnFixed, each followed by onSignalStrength.
        fixed = satellites > 0;
        for (GpsStatusListener l : new ArrayList<>(listeners)) {
            if (!fixed) l.onUnFixed();
            else if (!wasFixed) l.onFixed();
            // The one satellite count is passed as both arguments.
            l.onSignalStrength(satellites, satellites);
        }
    }
}
