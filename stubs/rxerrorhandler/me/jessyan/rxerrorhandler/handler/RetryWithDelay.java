// Stand-in for the RxErrorHandler library (me.jessyan.rxerrorhandler): for retryWhen; resubscribes
// after a delay, up to maxRetries times per subscription, then passes the error on.
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelaySeconds;

    public RetryWithDelay(int maxRetries, int retryDelaySeconds) {
        this.maxRetries = maxRetries;
        this.retryDelaySeconds = retryDelaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // The count is made anew on each apply call, so every subscription gets its own retries;
        // the library keeps one count per RetryWithDelay object.
        int[] retries = {0};
        return errors.flatMap(t -> ++retries[0] <= maxRetries
                ? Observable.timer(retryDelaySeconds, TimeUnit.SECONDS) : Observable.error(t));
    }
}
