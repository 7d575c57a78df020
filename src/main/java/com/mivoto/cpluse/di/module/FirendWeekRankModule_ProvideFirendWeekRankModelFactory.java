/*
 * Creates the contract Model on every get() call: a concrete model drawn from the injected
 * Provider is routed through the module's provideModel, with null rejected. The chain is get,
 * createModel, createModelFromProvider, proxyProvideModel. The static methods serve callers that
 * hold no factory instance. Nothing is cached, so each call returns whatever the Provider gives at
 * that time.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.mivoto.cpluse.mvp.model.FirendWeekRankModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirendWeekRankModule_ProvideFirendWeekRankModelFactory implements Factory<FirendWeekRankContract.Model> {
  private final FirendWeekRankModule module;

  private final Provider<FirendWeekRankModel> modelProvider;

  public FirendWeekRankModule_ProvideFirendWeekRankModelFactory(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FirendWeekRankContract.Model get() {
    return createModel();
  }

  public FirendWeekRankContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static FirendWeekRankContract.Model createModelFromProvider(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> modelProvider) {
    // The Provider is called first, so a failure from its get() surfaces here before the module is
    // reached.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static FirendWeekRankModule_ProvideFirendWeekRankModelFactory create(
      FirendWeekRankModule module, Provider<FirendWeekRankModel> modelProvider) {
    return new FirendWeekRankModule_ProvideFirendWeekRankModelFactory(module, modelProvider);
  }

  /** Proxies {@link FirendWeekRankModule#provideModel(FirendWeekRankModel)}. */
  public static FirendWeekRankContract.Model proxyProvideModel(
      FirendWeekRankModule instance, FirendWeekRankModel model) {
    // Throws NullPointerException with this message if provideModel returns null, for instance
    // when the Provider handed back null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
