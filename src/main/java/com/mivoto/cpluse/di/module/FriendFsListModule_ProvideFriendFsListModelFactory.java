/*
 * Produces the FriendFsList Model on request: get() calls provideInstance, which takes a value
 * from modelProvider and hands it to proxyProvideFriendFsListModel. That method runs it through
 * FriendFsListModule.provideFriendFsListModel and null-checks the result before it is returned.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendFsListContract;
import com.mivoto.cpluse.mvp.model.FriendFsListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendFsListModule_ProvideFriendFsListModelFactory implements Factory<FriendFsListContract.Model> {
  private final FriendFsListModule module;

  /**
   * Consulted once per get(); this factory stores no model, so instance sharing depends entirely
   * on the provider.
   */
  private final Provider<FriendFsListModel> modelProvider;

  public FriendFsListModule_ProvideFriendFsListModelFactory(FriendFsListModule module,
      Provider<FriendFsListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendFsListContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static FriendFsListContract.Model provideInstance(FriendFsListModule module,
      Provider<FriendFsListModel> modelProvider) {
    return proxyProvideFriendFsListModel(module, modelProvider.get());
  }

  public static FriendFsListModule_ProvideFriendFsListModelFactory create(
      FriendFsListModule module, Provider<FriendFsListModel> modelProvider) {
    // Static shortcut for the constructor with identical arguments.
    return new FriendFsListModule_ProvideFriendFsListModelFactory(module, modelProvider);
  }

  public static FriendFsListContract.Model proxyProvideFriendFsListModel(FriendFsListModule instance,
      FriendFsListModel model) {
    // A null result becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFriendFsListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
