/*
 * Dagger contract for the friend list fragment: its injected fields stay null until inject runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.fragment.FriendListFragment;

/**
 * DaggerFriendListComponent implements this; inject sets the fragment's presenter.
 */
public interface FriendListComponent {
    void inject(FriendListFragment fragment);
}
