/*
 * Looks up this app's own package by its package name through PackageManager and returns the
 * versionCode of the resulting PackageInfo.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /** The installed versionCode, 0 when it cannot be read. */
    public static int getLocalVersion(Context context) {
        try {
            // Flags 0 asks for no optional package details, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
