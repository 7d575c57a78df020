// Stand-in for the MVPArms library (com.jess.arms): log lines through android.util.Log.
package com.jess.arms.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "MVPArms";

    private LogUtils() {}

    /** Debug line. */
    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    /** Error line. */
    public static void b(String msg) {
        Log.e(TAG, msg);
    }
}
