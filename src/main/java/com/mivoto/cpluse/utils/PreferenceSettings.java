/*
 * Wraps one private SharedPreferences file as a process-wide singleton for reading and writing
 * long values.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept by the app-update check (ignored version, download ids). */
public class PreferenceSettings {
    private static PreferenceSettings instance;
    private SharedPreferences prefs;

    private PreferenceSettings(Context context) {
        prefs = context.getSharedPreferences("preference_settings", Context.MODE_PRIVATE);
    }

    public static PreferenceSettings getInstance(Context context) {
        // The first caller's context opens the file. Contexts passed on later calls are ignored.
        if (instance == null)
            instance = new PreferenceSettings(context);
        return instance;
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void setLong(String key, long value) {
        // commit writes synchronously, so the value is stored by the time this returns.
        prefs.edit().putLong(key, value).commit();
    }
}
