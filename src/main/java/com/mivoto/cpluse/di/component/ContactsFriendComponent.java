/*
 * Declares a single inject method taking a ContactsFriendActivity.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.ContactsFriendActivity;

public interface ContactsFriendComponent {
    void inject(ContactsFriendActivity activity);
}
