/*
 * Static wrappers over android.util.Log that use the fixed tag "Hard" and are gated by LOG_LEVEL.
 * The single-string methods write only when LOG_LEVEL is strictly greater than their own level, so
 * e needs at least 2 and v at least 6. The formatting variants d(format, args) and wtf need
 * LOG_LEVEL of at least DEBUG.
 */
package com.mivoto.cpluse.utils;

import android.util.Log;

public class Logy {
    private static final String T = "Hard";
    public static final int TIMEOUT = 58000;

    private static int LOG_LEVEL;
    private static int ERROR = 1;
    private static int WARN = 2;
    private static int INFO = 3;
    private static int DEBUG = 4;
    private static int VERBOS = 5;

    public static void e(final Class c, final String s) {
        if (LOG_LEVEL > ERROR) {
            Log.e(T, c.getSimpleName() + "," + s);
        }
    }

    public static void e(final String s) {
        if (LOG_LEVEL > ERROR) {
            Log.e(T, s);
        }
    }

    public static void e(final String s, Throwable throwable) {
        if (LOG_LEVEL > ERROR) {
            Log.e(T, s, throwable);
        }
    }

    public static void w(final String s) {
        if (LOG_LEVEL > WARN) {
            Log.w(T, s);
        }
    }

    /**
     * Despite its name, i writes at debug priority.
     */
    public static void i(final String s) {
        if (LOG_LEVEL > INFO)
            Log.d(T, s);
    }

    public static void d(final String s) {
        if (LOG_LEVEL > DEBUG) {
            Log.d(T, s);
        }
    }

    /**
     * Delegates to the private overload with tag T. String.format runs only when arguments are
     * given, so a message containing '%' and no arguments is logged unchanged.
     */
    public static void d(String format, Object... args) {
        d(T, format, args);
    }

    public static void wtf(final String s, Object... args) {
        wtf(T, s, args);
    }

    /**
     * Writes at warn priority through Log.w, using the same DEBUG gate and formatting rule as the
     * private d.
     */
    private static void wtf(final String TAG, final String s, Object... args) {
        if (LOG_LEVEL < DEBUG) {
            return;
        }
        Log.w(TAG, args.length > 0 ? String.format(s, args) : s);
    }

    private static void d(final String TAG, final String s, Object... args) {
        if (LOG_LEVEL < DEBUG) {
            return;
        }
        Log.d(TAG, args.length > 0 ? String.format(s, args) : s);
    }

    public static void v(final String s) {
        if (LOG_LEVEL > VERBOS) {
            Log.v(T, s);
        }
    }
}
