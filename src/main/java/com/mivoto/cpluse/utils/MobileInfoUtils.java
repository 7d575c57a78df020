/*
 * Sends the user to this app's details page in the system settings.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MobileInfoUtils {
    /** Opens this app's system settings page, where battery saving can be turned off for it. */
    public static void jumpShengdianInterface(Context context) {
        // The package: URI built from the context's own package name selects this app's page.
        // NEW_TASK allows starting it from a context that is not an activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
