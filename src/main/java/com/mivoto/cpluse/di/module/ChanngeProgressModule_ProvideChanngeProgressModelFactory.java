/*
 * Yields the contract Model on each get() call: a concrete model is taken from the injected
 * Provider and passed through the module's provideModel, with null rejected. Control runs get,
 * createModel, createModelFromProvider, proxyProvideModel. The static methods can be used without
 * building the factory. Nothing is stored, so every call returns what the Provider gives at that
 * time.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeProgressContract;
import com.mivoto.cpluse.mvp.model.ChanngeProgressModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeProgressModule_ProvideChanngeProgressModelFactory implements Factory<ChanngeProgressContract.Model> {
  private final ChanngeProgressModule module;

  private final Provider<ChanngeProgressModel> modelProvider;

  public ChanngeProgressModule_ProvideChanngeProgressModelFactory(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChanngeProgressContract.Model get() {
    return createModel();
  }

  public ChanngeProgressContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static ChanngeProgressContract.Model createModelFromProvider(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> modelProvider) {
    // The Provider runs before the module, so any failure inside Provider.get() is thrown from
    // here.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static ChanngeProgressModule_ProvideChanngeProgressModelFactory create(
      ChanngeProgressModule module, Provider<ChanngeProgressModel> modelProvider) {
    return new ChanngeProgressModule_ProvideChanngeProgressModelFactory(module, modelProvider);
  }

  /** Proxies {@link ChanngeProgressModule#provideModel(ChanngeProgressModel)}. */
  public static ChanngeProgressContract.Model proxyProvideModel(
      ChanngeProgressModule instance, ChanngeProgressModel model) {
    // Throws NullPointerException carrying this message when provideModel returns null, e.g.
    // because the Provider returned null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
