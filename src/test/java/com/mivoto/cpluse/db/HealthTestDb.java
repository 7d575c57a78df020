package com.mivoto.cpluse.db;

import org.robolectric.RuntimeEnvironment;

/** Binds the static database helper to the running test's application, as SqlHelperTest does. */
public class HealthTestDb {
    public static void fresh() {
        new DBOpenHelper(RuntimeEnvironment.getApplication());
        DBOpenHelper.sharedDatabase = null;
        DBOpenHelper.openCount.set(0);
    }
}
