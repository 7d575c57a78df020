/*
 * Builds the contract Model on each get() call: it pulls a concrete model from the injected
 * Provider and passes it through the module's provideModel, which rejects null. The call path is
 * get, createModel, createModelFromProvider, proxyProvideModel. The static methods let a caller
 * skip the factory instance. Nothing is cached, so each call yields whatever the Provider returns
 * at that moment.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.mivoto.cpluse.mvp.model.AddFirendSearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddFirendSearchModule_ProvideAddFirendSearchModelFactory implements Factory<AddFirendSearchContract.Model> {
  private final AddFirendSearchModule module;

  private final Provider<AddFirendSearchModel> modelProvider;

  public AddFirendSearchModule_ProvideAddFirendSearchModelFactory(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AddFirendSearchContract.Model get() {
    return createModel();
  }

  public AddFirendSearchContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static AddFirendSearchContract.Model createModelFromProvider(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> modelProvider) {
    // The Provider is asked first, so a failure inside Provider.get() surfaces here before the
    // module is touched.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchModelFactory create(
      AddFirendSearchModule module, Provider<AddFirendSearchModel> modelProvider) {
    return new AddFirendSearchModule_ProvideAddFirendSearchModelFactory(module, modelProvider);
  }

  /** Proxies {@link AddFirendSearchModule#provideModel(AddFirendSearchModel)}. */
  public static AddFirendSearchContract.Model proxyProvideModel(
      AddFirendSearchModule instance, AddFirendSearchModel model) {
    // Throws NullPointerException with this message when provideModel returns null, for example
    // when the Provider handed back null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
