/*
 * Supplies the View held by PersoalFriendListFragmentModule: get(), provideInstance and
 * proxyProvidePersoalFriendListFragmentView form one chain, each calling the next, ending in a
 * null-checked read of the module's view.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory implements Factory<PersoalFriendListFragmentContract.View> {
  private final PersoalFriendListFragmentModule module;

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(
      PersoalFriendListFragmentModule module) {
    this.module = module;
  }

  @Override
  public PersoalFriendListFragmentContract.View get() {
    return provideInstance(module);
  }

  public static PersoalFriendListFragmentContract.View provideInstance(
      PersoalFriendListFragmentModule module) {
    return proxyProvidePersoalFriendListFragmentView(module);
  }

  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory create(
      PersoalFriendListFragmentModule module) {
    // Equivalent to the constructor; no other work is done.
    return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(module);
  }

  public static PersoalFriendListFragmentContract.View proxyProvidePersoalFriendListFragmentView(
      PersoalFriendListFragmentModule instance) {
    // Since the module sets its view only in the constructor, a null there makes every call throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePersoalFriendListFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
