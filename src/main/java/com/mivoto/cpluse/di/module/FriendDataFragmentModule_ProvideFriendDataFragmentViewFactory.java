/*
 * Supplies the friend-data View: get() and provideInstance(module) both end in
 * proxyProvideFriendDataFragmentView, which reads the view held by FriendDataFragmentModule and
 * null-checks it. Each call returns what the module holds at that moment; this class keeps no copy
 * of its own.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory implements Factory<FriendDataFragmentContract.View> {
  private final FriendDataFragmentModule module;

  public FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(
      FriendDataFragmentModule module) {
    this.module = module;
  }

  @Override
  public FriendDataFragmentContract.View get() {
    return provideInstance(module);
  }

  public static FriendDataFragmentContract.View provideInstance(FriendDataFragmentModule module) {
    return proxyProvideFriendDataFragmentView(module);
  }

  public static FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory create(
      FriendDataFragmentModule module) {
    return new FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(module);
  }

  public static FriendDataFragmentContract.View proxyProvideFriendDataFragmentView(
      FriendDataFragmentModule instance) {
    // Because the module sets its view only in the constructor, building it with null makes every
    // call throw NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.provideFriendDataFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
