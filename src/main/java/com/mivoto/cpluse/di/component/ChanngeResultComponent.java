/*
 * Declares a single inject method taking a ChanngeResultActivity.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.ChanngeResultActivity;

public interface ChanngeResultComponent {
    void inject(ChanngeResultActivity activity);
}
