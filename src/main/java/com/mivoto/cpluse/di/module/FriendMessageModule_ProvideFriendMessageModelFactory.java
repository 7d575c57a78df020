/*
 * Creates the friend-message Model: get() hands the stored module and modelProvider to
 * provideInstance, which fetches a FriendMessageModel and passes it to
 * proxyProvideFriendMessageModel. That method routes it through the module's provide method and
 * rejects a null result.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
import com.mivoto.cpluse.mvp.model.FriendMessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendMessageModule_ProvideFriendMessageModelFactory implements Factory<FriendMessageContract.Model> {
  private final FriendMessageModule module;

  /**
   * Called once per get(); no model is cached here, so reuse is up to the provider.
   */
  private final Provider<FriendMessageModel> modelProvider;

  public FriendMessageModule_ProvideFriendMessageModelFactory(FriendMessageModule module,
      Provider<FriendMessageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FriendMessageContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static FriendMessageContract.Model provideInstance(FriendMessageModule module,
      Provider<FriendMessageModel> modelProvider) {
    // The provider runs first; an exception from it ends the call before the module method or the
    // null check.
    return proxyProvideFriendMessageModel(module, modelProvider.get());
  }

  public static FriendMessageModule_ProvideFriendMessageModelFactory create(
      FriendMessageModule module, Provider<FriendMessageModel> modelProvider) {
    return new FriendMessageModule_ProvideFriendMessageModelFactory(module, modelProvider);
  }

  public static FriendMessageContract.Model proxyProvideFriendMessageModel(
      FriendMessageModule instance, FriendMessageModel model) {
    // Null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFriendMessageModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
