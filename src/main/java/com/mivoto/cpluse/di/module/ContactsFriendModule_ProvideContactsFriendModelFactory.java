/*
 * Builds the contract Model on each get() call: a concrete model is pulled from the injected
 * Provider and passed through the module's provideModel, which rejects null. The path is get,
 * createModel, createModelFromProvider, proxyProvideModel. The static methods let callers skip the
 * factory instance. Nothing is cached, so every call returns what the Provider yields right then.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.mivoto.cpluse.mvp.model.ContactsFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsFriendModule_ProvideContactsFriendModelFactory implements Factory<ContactsFriendContract.Model> {
  private final ContactsFriendModule module;

  private final Provider<ContactsFriendModel> modelProvider;

  public ContactsFriendModule_ProvideContactsFriendModelFactory(
      ContactsFriendModule module, Provider<ContactsFriendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ContactsFriendContract.Model get() {
    return createModel();
  }

  public ContactsFriendContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static ContactsFriendContract.Model createModelFromProvider(
      ContactsFriendModule module, Provider<ContactsFriendModel> modelProvider) {
    // The Provider is asked first, so a failure inside its get() surfaces here before the module
    // is used.
    return proxyProvideModel(module, modelProvider.get());
  }

  public static ContactsFriendModule_ProvideContactsFriendModelFactory create(
      ContactsFriendModule module, Provider<ContactsFriendModel> modelProvider) {
    return new ContactsFriendModule_ProvideContactsFriendModelFactory(module, modelProvider);
  }

  /** Proxies {@link ContactsFriendModule#provideModel(ContactsFriendModel)}. */
  public static ContactsFriendContract.Model proxyProvideModel(
      ContactsFriendModule instance, ContactsFriendModel model) {
    // Throws NullPointerException with this message if provideModel returns null, for example when
    // the Provider supplied null.
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
