/*
 * Callbacks that GpsStatusProxy calls synchronously, on whichever thread calls its start, stop or
 * notifyLocation.
 */
package com.mivoto.cpluse.ui.homepage.step.gps;

/** What GpsStatusProxy reports about the GPS. */
public interface GpsStatusListener {
    void onUnFixed();

    void onFixed();

    void onStop();

    void onStart();

    void onSignalStrength(int satellites, int usedInFix);
}
