/*
 * A JUnit rule that swaps the scheduler hooks before each test and removes them after. Code that
 * asks for the io or main-thread scheduler then finishes inside the call that started it.
 */
package com.mivoto.cpluse;

import org.junit.rules.ExternalResource;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Runs the app's io and main-thread Rx work on the calling thread for the length of a test. */
public class SynchronousRx extends ExternalResource {
    @Override
    protected void before() {
        // The handler ignores the scheduler it is given and always returns the trampoline.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // reset clears every hook on these plugin classes, not only the two set in before.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
