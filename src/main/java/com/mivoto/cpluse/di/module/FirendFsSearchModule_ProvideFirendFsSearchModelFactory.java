/*
 * Yields the contract Model on each get() call: it fetches a concrete model from the Provider and
 * sends it through the module's provideModel, which rejects null. Control runs get, createModel,
 * createModelFromProvider, proxyProvideModel. The static methods can be called without a factory
 * instance. No result is kept, so every call reflects what the Provider returns at that moment.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.mivoto.cpluse.mvp.model.FirendFsSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendFsSearchModule_ProvideFirendFsSearchModelFactory implements Factory<FirendFsSearchContract.Model> {
  private final FirendFsSearchModule module;

  private final Provider<FirendFsSearchModel> modelProvider;

  public FirendFsSearchModule_ProvideFirendFsSearchModelFactory(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FirendFsSearchContract.Model get() {
    return createModel();
  }

  public FirendFsSearchContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static FirendFsSearchContract.Model createModelFromProvider(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> modelProvider) {
    // The Provider runs before the module, so any failure inside Provider.get() is raised from
    // here.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchModelFactory create(
      FirendFsSearchModule module, Provider<FirendFsSearchModel> modelProvider) {
    return new FirendFsSearchModule_ProvideFirendFsSearchModelFactory(module, modelProvider);
  }

  /** Proxies {@link FirendFsSearchModule#provideModel(FirendFsSearchModel)}. */
  public static FirendFsSearchContract.Model proxyProvideModel(
      FirendFsSearchModule instance, FirendFsSearchModel model) {
    // Throws NullPointerException carrying this message when provideModel returns null, as happens
    // when the Provider gave null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
