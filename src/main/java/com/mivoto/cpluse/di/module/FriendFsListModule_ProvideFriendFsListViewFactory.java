/*
 * Hands out the View held by FriendFsListModule: get(), provideInstance and
 * proxyProvideFriendFsListView form one chain, each delegating to the next, that ends in a
 * null-checked read of the module's view.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendFsListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendFsListModule_ProvideFriendFsListViewFactory implements Factory<FriendFsListContract.View> {
  private final FriendFsListModule module;

  public FriendFsListModule_ProvideFriendFsListViewFactory(FriendFsListModule module) {
    this.module = module;
  }

  @Override
  public FriendFsListContract.View get() {
    return provideInstance(module);
  }

  public static FriendFsListContract.View provideInstance(FriendFsListModule module) {
    return proxyProvideFriendFsListView(module);
  }

  public static FriendFsListModule_ProvideFriendFsListViewFactory create(
      FriendFsListModule module) {
    return new FriendFsListModule_ProvideFriendFsListViewFactory(module);
  }

  public static FriendFsListContract.View proxyProvideFriendFsListView(FriendFsListModule instance) {
    // A module constructed with a null view makes every call throw NullPointerException here with
    // this message.
    return Preconditions.checkNotNull(instance.provideFriendFsListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
