/*
 * Creates the contract Model on every get() call: it draws a concrete model from the Provider and
 * routes it through the module's provideModel, which rejects null. The chain is get, createModel,
 * createModelFromProvider, proxyProvideModel. The static methods serve callers that have no
 * factory instance. No result is cached, so each call returns the Provider's current value.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeResultContract;
import com.mivoto.cpluse.mvp.model.ChanngeResultModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngeResultModule_ProvideChanngeResultModelFactory implements Factory<ChanngeResultContract.Model> {
  private final ChanngeResultModule module;

  private final Provider<ChanngeResultModel> modelProvider;

  public ChanngeResultModule_ProvideChanngeResultModelFactory(
      ChanngeResultModule module, Provider<ChanngeResultModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChanngeResultContract.Model get() {
    return createModel();
  }

  public ChanngeResultContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static ChanngeResultContract.Model createModelFromProvider(
      ChanngeResultModule module, Provider<ChanngeResultModel> modelProvider) {
    // The Provider is called first, so any failure from its get() surfaces here before the module
    // is reached.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static ChanngeResultModule_ProvideChanngeResultModelFactory create(
      ChanngeResultModule module, Provider<ChanngeResultModel> modelProvider) {
    return new ChanngeResultModule_ProvideChanngeResultModelFactory(module, modelProvider);
  }

  /** Proxies {@link ChanngeResultModule#provideModel(ChanngeResultModel)}. */
  public static ChanngeResultContract.Model proxyProvideModel(
      ChanngeResultModule instance, ChanngeResultModel model) {
    // Throws NullPointerException with this message if provideModel returns null, as when the
    // Provider handed back null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
