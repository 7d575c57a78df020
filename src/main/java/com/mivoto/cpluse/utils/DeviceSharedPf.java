/*
 * Reads and writes the private preferences file "device_settings" through one lazily created
 * shared instance, apart from the app's own settings file. Each setter opens a new editor and
 * commits synchronously, so the value is stored when the call returns.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The watch's settings as last read back from it or set in the app. */
public class DeviceSharedPf {
    private static DeviceSharedPf instance;
    private SharedPreferences prefs;

    private DeviceSharedPf(Context context) {
        prefs = context.getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    public static DeviceSharedPf getInstance(Context context) {
        if (instance == null)
            instance = new DeviceSharedPf(context);
        return instance;
    }

    public String getString(String key, String def) { return prefs.getString(key, def); }
    public void setString(String key, String value) { prefs.edit().putString(key, value).commit(); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public void setInt(String key, int value) { prefs.edit().putInt(key, value).commit(); }
    /**
     * Missing booleans read as false; strings and ints take the caller's default.
     */
    public boolean getBoolean(String key) { return prefs.getBoolean(key, false); }
    public void setBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); }
}
