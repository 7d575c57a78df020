/*
 * Dagger contract for the friend message fragment: its injected fields stay null until inject
 * runs.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.fragment.FriendMessageFragment;

/**
 * DaggerFriendMessageComponent implements this; inject sets the fragment's presenter.
 */
public interface FriendMessageComponent {
    void inject(FriendMessageFragment fragment);
}
