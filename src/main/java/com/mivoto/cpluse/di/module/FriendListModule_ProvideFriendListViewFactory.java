/*
 * Returns FriendListModule's view for injection through get(), provideInstance and
 * proxyProvideFriendListView, each simply delegating to the next.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendListModule_ProvideFriendListViewFactory implements Factory<FriendListContract.View> {
  private final FriendListModule module;

  public FriendListModule_ProvideFriendListViewFactory(FriendListModule module) {
    this.module = module;
  }

  @Override
  public FriendListContract.View get() {
    return provideInstance(module);
  }

  public static FriendListContract.View provideInstance(FriendListModule module) {
    return proxyProvideFriendListView(module);
  }

  public static FriendListModule_ProvideFriendListViewFactory create(FriendListModule module) {
    return new FriendListModule_ProvideFriendListViewFactory(module);
  }

  public static FriendListContract.View proxyProvideFriendListView(FriendListModule instance) {
    // The module sets its view only in the constructor, so passing null there makes every call
    // throw NullPointerException here.
    return Preconditions.checkNotNull(instance.provideFriendListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
