/*
 * Keeps a static list of open activities so removeAllActivity can finish them all and empty the
 * list. Entries stay referenced until they are removed or cleared.
 */
package com.mivoto.cpluse.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open activities of the login and setup flow, so they can all be closed at once. */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void removeAllActivity() {
        // Loops over a copy, so the list may change while finish() runs; activities already
        // finishing are skipped rather than finished twice.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
