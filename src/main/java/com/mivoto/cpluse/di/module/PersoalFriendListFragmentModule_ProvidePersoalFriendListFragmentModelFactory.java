/*
 * Produces the PersoalFriendListFragment Model on demand: get() forwards to provideInstance, which
 * takes a PersoalFriendListFragmentModel from modelProvider and passes it to
 * proxyProvidePersoalFriendListFragmentModel. That method runs it through the module's provide
 * method and null-checks the result. The module and provider are set once, via the constructor or
 * create().
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.cpluse.mvp.model.PersoalFriendListFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory implements Factory<PersoalFriendListFragmentContract.Model> {
  private final PersoalFriendListFragmentModule module;

  /**
   * Asked again on each get(); sharing of one model across callers is decided by this provider.
   */
  private final Provider<PersoalFriendListFragmentModel> modelProvider;

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(
      PersoalFriendListFragmentModule module,
      Provider<PersoalFriendListFragmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersoalFriendListFragmentContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static PersoalFriendListFragmentContract.Model provideInstance(
      PersoalFriendListFragmentModule module,
      Provider<PersoalFriendListFragmentModel> modelProvider) {
    // The provider runs before the module method, so an exception from it stops the call before
    // the null check.
    return proxyProvidePersoalFriendListFragmentModel(module, modelProvider.get());
  }

  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory create(
      PersoalFriendListFragmentModule module,
      Provider<PersoalFriendListFragmentModel> modelProvider) {
    return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(module, modelProvider);
  }

  public static PersoalFriendListFragmentContract.Model proxyProvidePersoalFriendListFragmentModel(
      PersoalFriendListFragmentModule instance, PersoalFriendListFragmentModel model) {
    // Null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePersoalFriendListFragmentModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
