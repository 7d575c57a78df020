/*
 * Holds a single thread-switching transformer for Observables, applied with compose(). The three
 * other factories return that same transformer, so every name gives identical threading.
 */
package com.mivoto.cpluse.reactive;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Runs an Observable's work on the io threads and delivers on the main thread. */
public class ReactiveExecutor {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn runs the subscription and the upstream work on Schedulers.io(); observeOn
        // then delivers each item on the main thread, so subscribers can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> getTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return applySchedulers();
    }
}
