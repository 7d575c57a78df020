/*
 * Reads the installed app's versionName from the package manager.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class OtherUtil {
    /** The installed versionName, "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught, and the caller then gets an empty string rather
            // than an exception.
            e.printStackTrace();
            return "";
        }
    }
}
