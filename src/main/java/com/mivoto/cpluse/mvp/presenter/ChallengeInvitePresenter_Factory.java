/*
 * Builds a ChallengeInvitePresenter from a given model and view by calling its constructor
 * directly.
 */
package com.mivoto.cpluse.mvp.presenter;

import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;

/**
 * Dagger factory for ChallengeInvitePresenter; the component sets the injected fields afterwards.
 */
public final class ChallengeInvitePresenter_Factory {
  /**
   * Takes no providers, so the caller supplies both arguments.
   */
  public static ChallengeInvitePresenter newInstance(ChallengeInviteContract.Model model, ChallengeInviteContract.View rootView) {
    return new ChallengeInvitePresenter(model, rootView);
  }
}
