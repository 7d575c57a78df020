/*
 * Forwards debug messages to Android's Log.d under the caller's tag.
 */
package com.mivoto.cpluse.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
