// Stand-in for the RxErrorHandler library (me.jessyan.rxerrorhandler): an Observer whose errors go
// to the RxErrorHandler unless the subclass handles them.
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler handler;

    public ErrorHandleSubscriber(RxErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        // With a null handler the error is dropped here, whereas the library's constructor reads
        // the handler at once and so fails on null.
        if (handler != null) handler.handleError(t);
    }
}
