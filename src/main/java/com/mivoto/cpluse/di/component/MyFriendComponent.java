/*
 * Dagger contract for MyFriendActivity: the activity's injected fields stay null until inject
 * runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.MyFriendActivity;

/**
 * DaggerMyFriendComponent implements this; inject sets the activity's presenter.
 */
public interface MyFriendComponent {
    void inject(MyFriendActivity activity);
}
