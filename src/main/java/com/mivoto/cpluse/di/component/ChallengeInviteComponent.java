/*
 * Declares a single inject method taking a ChallengeInviteActivity.
 */
package com.mivoto.cpluse.di.component;

import com.mivoto.cpluse.mvp.ui.activity.ChallengeInviteActivity;

public interface ChallengeInviteComponent {
    void inject(ChallengeInviteActivity activity);
}
