/*
 * Dagger contract for FriendFsListActivity: the activity's injected fields stay null until inject
 * runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.FriendFsListActivity;

/**
 * DaggerFriendFsListComponent implements this; inject sets the activity's presenter.
 */
public interface FriendFsListComponent {
    void inject(FriendFsListActivity activity);
}
