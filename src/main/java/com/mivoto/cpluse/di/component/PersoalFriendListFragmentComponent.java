/*
 * Dagger contract for PersoalFriendListFragment: the fragment's injected fields stay null until
 * inject has been called.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.fragment.PersoalFriendListFragment;

/**
 * DaggerPersoalFriendListFragmentComponent implements this; inject sets the fragment's presenter.
 */
public interface PersoalFriendListFragmentComponent {
    void inject(PersoalFriendListFragment fragment);
}
