/*
 * Checks, under Robolectric, that the application singleton is the app the runner created. It also
 * checks that starting and stopping an activity flips MyApplication.isInBackground and posts
 * BackgroundChangeStatus events on the default EventBus. A public Recorder subscriber collects
 * what was posted.
 */
package com.mivoto.cpluse.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivoto.cpluse.eventbus.BackgroundChangeStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationStartsUnderTheManifest() {
        // Robolectric builds the application declared in the manifest before the test runs, so the
        // singleton must be that same object.
        MyApplication app = MyApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(MyApplication.getAppContext());
        assertNotNull(MyApplication.languageCountry);
        assertTrue(app.getString(com.mivoto.cpluse.R.string.app_name).length() > 0);
    }

    @Test
    public void foregroundChangesArePosted() {
        Recorder subscriber = new Recorder();
        EventBus.getDefault().register(subscriber);
        try {
            // create().start() puts one activity in the started state, which counts as foreground.
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
            assertFalse(MyApplication.isInBackground);
            // Stopping the only started activity moves the app to the background.
            controller.stop();
            assertTrue(MyApplication.isInBackground);
        } finally {
            // Unregistered in finally so the shared default bus does not keep this subscriber for
            // later tests.
            EventBus.getDefault().unregister(subscriber);
        }
        // A plain @Subscribe handler runs on the posting thread, so both events are already in the
        // list here.
        assertTrue(subscriber.seen.contains(true));
        assertTrue(subscriber.seen.contains(false));
    }

    public static class Recorder {
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void on(BackgroundChangeStatus event) {
            seen.add(event.isForeground);
        }
    }
}
