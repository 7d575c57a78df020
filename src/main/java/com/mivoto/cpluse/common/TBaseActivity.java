/*
 * Activity base that gets a presenter from the subclass's createPresenter in onCreate and passes
 * create, resume, pause and destroy on to it, each after the matching super call. A null presenter
 * turns all of this off. Subclasses also get a short toast helper.
 */
package com.mivoto.cpluse.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import presenter.BasePresenter;

public abstract class TBaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public T presenter;
    public abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is built on each onCreate, so a recreated activity does not keep the old
        // one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
