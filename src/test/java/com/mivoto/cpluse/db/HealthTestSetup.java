/*
 * Static helpers that reset shared state between tests run in the same Robolectric sandbox. They
 * cover the DBOpenHelper handle and open count, ButterKnife's static click gate, and AppArgs's
 * preferences. They reach private fields by reflection, so renaming those fields breaks them at
 * run time.
 */
package com.mivoto.cpluse.db;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

/** Static state the health tests reset, since earlier tests in the same sandbox leave it behind. */
public class HealthTestSetup {
    /** Binds the static database helper and its handle to the running test's application. */
    public static void freshDatabase() {
        // The constructor is called only for its side effect on static state; the object is
        // discarded.
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        // Dropping the handle and zeroing the count makes the next open start afresh.
        DBOpenHelper.sharedDatabase = null;
        DBOpenHelper.openCount.set(0);
    }

    /** A bound click blocks further ones until the main looper runs; a test's looper ends with it. */
    public static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static; true lets the next click through.
        enabled.setBoolean(null, true);
    }

    /** Settings as on a fresh install: the AppArgs singleton keeps the preferences of an earlier test. */
    public static void freshSettings() throws Exception {
        // Through the singleton's own editor, clear().commit() removes every key and writes
        // synchronously, before the method returns.
        java.lang.reflect.Field editor = com.mivoto.cpluse.utils.AppArgs.class.getDeclaredField("editor");
        editor.setAccessible(true);
        ((android.content.SharedPreferences.Editor) editor.get(com.mivoto.cpluse.utils.AppArgs.getInstance(RuntimeEnvironment.getApplication()))).clear().commit();
    }
}
