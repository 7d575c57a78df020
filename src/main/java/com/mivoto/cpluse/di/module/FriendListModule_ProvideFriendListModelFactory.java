/*
 * Creates the friend-list Model for injection. get() passes the stored module and modelProvider to
 * provideInstance, which fetches a FriendListModel and lets proxyProvideFriendListModel run it
 * through the module's provide method; a null result is refused rather than returned.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendListContract;
import com.mivoto.cpluse.mvp.model.FriendListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendListModule_ProvideFriendListModelFactory implements Factory<FriendListContract.Model> {
  private final FriendListModule module;

  /**
   * Asked anew on each get(); the factory keeps nothing between calls.
   */
  private final Provider<FriendListModel> modelProvider;

  public FriendListModule_ProvideFriendListModelFactory(FriendListModule module,
      Provider<FriendListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendListContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static FriendListContract.Model provideInstance(FriendListModule module,
      Provider<FriendListModel> modelProvider) {
    return proxyProvideFriendListModel(module, modelProvider.get());
  }

  public static FriendListModule_ProvideFriendListModelFactory create(FriendListModule module,
      Provider<FriendListModel> modelProvider) {
    return new FriendListModule_ProvideFriendListModelFactory(module, modelProvider);
  }

  public static FriendListContract.Model proxyProvideFriendListModel(FriendListModule instance,
      FriendListModel model) {
    // checkNotNull throws NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideFriendListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
