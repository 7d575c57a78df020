/*
 * Checks how BaseObserver routes a stream. Entities carrying data reach onHandleSuccess, while an
 * entity with a code and a stream error both reach onHandleError. An anonymous subclass records
 * each call in order, so a single string comparison covers all three paths.
 */
package com.mivoto.cpluse.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    @Test
    public void dataGoesToSuccessCodesAndFailuresToError() {
        List<String> seen = new ArrayList<>();
        BaseEntity<String> ok = new BaseEntity<>();
        ok.data = "user";
        BaseEntity<String> refused = new BaseEntity<>();
        refused.code = 10004;
        BaseObserver<String> observer = new BaseObserver<String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onHandleSuccess(String data) {
                seen.add("ok " + data);
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                seen.add("error " + msg);
            }
        };
        // The same observer serves both subscriptions. Per the assertion, the refused entity
        // surfaces as its code "10004" and the IOException as "-1".
        Observable.just(ok, refused).subscribe(observer);
        Observable.<BaseEntity<String>>error(new IOException()).subscribe(observer);
        assertEquals("[ok user, error 10004, error -1]", seen.toString());
    }
}
