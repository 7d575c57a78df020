// Stand-in for the MVPArms library (com.jess.arms): ends a stream when its view is destroyed.
package com.jess.arms.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import com.jess.arms.mvp.IView;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {}

    /** A view with a lifecycle (activity, fragment) ends the stream on destroy; other views don't. */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        // Other views pass through unchanged here, whereas MVPArms throws IllegalArgumentException
        // for a view that is not Lifecycleable.
        if (!(view instanceof LifecycleOwner)) return upstream -> upstream;
        PublishSubject<Object> destroyed = PublishSubject.create();
        ((LifecycleOwner) view).getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) destroyed.onNext(event);
        });
        return upstream -> upstream.takeUntil(destroyed);
    }
}
