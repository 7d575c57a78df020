/*
 * Dagger contract for the personal center activity: the activity's injected fields stay null until
 * inject runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.MyPersonalCenterActivity;

/**
 * DaggerMyPersonalCenterComponent implements this; inject sets the activity's presenter.
 */
public interface MyPersonalCenterComponent {
    void inject(MyPersonalCenterActivity activity);
}
