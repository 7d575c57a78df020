/*
 * Declares a single inject method taking a ChanngerFragment.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.fragment.ChanngerFragment;

public interface ChanngerComponent {
    void inject(ChanngerFragment fragment);
}
