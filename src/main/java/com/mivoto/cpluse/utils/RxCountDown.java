/*
 * Builds a one-second countdown stream with RxJava.
 */
package com.mivoto.cpluse.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class RxCountDown {
    /** Emits seconds, seconds - 1, ... 0, one a second, then completes. */
    public static Observable<Integer> countdown(int seconds) {
        // take(seconds + 1) includes zero: countdown(3) emits 3, 2, 1, 0, and the first value
        // comes at once because the initial delay is 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick.intValue());
    }
}
