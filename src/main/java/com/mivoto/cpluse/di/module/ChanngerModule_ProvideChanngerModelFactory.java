/*
 * Returns the contract Model on each get() call: a concrete model from the Provider passes through
 * the module's provideModel, and null is rejected. Control flows get, createModel,
 * createModelFromProvider, proxyProvideModel. The static methods work without a factory instance.
 * Nothing is cached.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngerContract;
import com.mivoto.cpluse.mvp.model.ChanngerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChanngerModule_ProvideChanngerModelFactory implements Factory<ChanngerContract.Model> {
  private final ChanngerModule module;

  private final Provider<ChanngerModel> modelProvider;

  public ChanngerModule_ProvideChanngerModelFactory(
      ChanngerModule module, Provider<ChanngerModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChanngerContract.Model get() {
    return createModel();
  }

  public ChanngerContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static ChanngerContract.Model createModelFromProvider(
      ChanngerModule module, Provider<ChanngerModel> modelProvider) {
    // The Provider is asked before the module, so a Provider failure is thrown from here.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static ChanngerModule_ProvideChanngerModelFactory create(
      ChanngerModule module, Provider<ChanngerModel> modelProvider) {
    return new ChanngerModule_ProvideChanngerModelFactory(module, modelProvider);
  }

  /** Proxies {@link ChanngerModule#provideModel(ChanngerModel)}. */
  public static ChanngerContract.Model proxyProvideModel(
      ChanngerModule instance, ChanngerModel model) {
    // Throws NullPointerException with this message when provideModel returns null, e.g. when the
    // Provider gave null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
