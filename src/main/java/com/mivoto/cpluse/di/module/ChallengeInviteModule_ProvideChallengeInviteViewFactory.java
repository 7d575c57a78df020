/*
 * Wraps a module's stored View as a Factory: get calls createView, then delegateView, then the
 * static provideView, which reads getView. No value is cached between calls.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeInviteModule_ProvideChallengeInviteViewFactory implements Factory<ChallengeInviteContract.View> {
  private ChallengeInviteModule module;

  public ChallengeInviteModule_ProvideChallengeInviteViewFactory(ChallengeInviteModule module) {
    this.module = module;
  }

  public static ChallengeInviteModule_ProvideChallengeInviteViewFactory create(ChallengeInviteModule module) {
    return new ChallengeInviteModule_ProvideChallengeInviteViewFactory(module);
  }

  @Override
  public ChallengeInviteContract.View get() {
    return createView();
  }

  public ChallengeInviteContract.View createView() {
    return delegateView(this.module);
  }

  public static ChallengeInviteContract.View delegateView(ChallengeInviteModule module) {
    return provideView(module);
  }

  public static ChallengeInviteContract.View provideView(ChallengeInviteModule instance) {
    // Throws NullPointerException with this message if the module holds a null view, so a missing
    // view fails at lookup time.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
