/*
 * Hands analytics events to a single shared object whose logEvent writes the event name and bundle
 * to the Android info log under the tag "Firebase".
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Analytics events. Stand-in for the analytics service: each event goes to the log. */
public class Firebase {
    private static Firebase instance;

    public static Firebase getInstance(Context context) {
        if (instance == null) instance = new Firebase();
        return instance;
    }

    public void logEvent(String event, Bundle bundle) {
        Log.i("Firebase", event + " " + bundle);
    }
}
