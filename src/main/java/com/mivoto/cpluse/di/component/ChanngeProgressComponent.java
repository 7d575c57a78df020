/*
 * Declares a single inject method taking a ChanngeProgressActivity.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.ChanngeProgressActivity;

public interface ChanngeProgressComponent {
    void inject(ChanngeProgressActivity activity);
}
