/*
 * Builds the friend-data Model on demand: get() forwards to provideInstance, which takes a value
 * from modelProvider, and proxyProvideFriendDataFragmentModel passes it through the module's
 * provide method and null-checks the result. The module and provider are fixed once, through the
 * constructor or create(), and never change afterwards.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;
import com.mivoto.cpluse.mvp.model.FriendDataFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory implements Factory<FriendDataFragmentContract.Model> {
  private final FriendDataFragmentModule module;

  /**
   * Source of the concrete model, asked again on every get(); whether callers share one model is
   * decided by this provider, not by this class, which stores none.
   */
  private final Provider<FriendDataFragmentModel> modelProvider;

  public FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(
      FriendDataFragmentModule module,
      Provider<FriendDataFragmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendDataFragmentContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static FriendDataFragmentContract.Model provideInstance(
      FriendDataFragmentModule module, Provider<FriendDataFragmentModel> modelProvider) {
    // The provider is called before the module method, so a provider that throws stops the call
    // before any null check runs.
    return proxyProvideFriendDataFragmentModel(module, modelProvider.get());
  }

  public static FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory create(
      FriendDataFragmentModule module, Provider<FriendDataFragmentModel> modelProvider) {
    return new FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(module, modelProvider);
  }

  public static FriendDataFragmentContract.Model proxyProvideFriendDataFragmentModel(
      FriendDataFragmentModule instance, FriendDataFragmentModel model) {
    // A null from the module's method raises NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideFriendDataFragmentModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
