/*
 * Implements Dagger's Factory for FriendListModel. Providers for the repository manager, Gson and
 * Application are kept as fields, and each get() builds a new model through provideInstance. The
 * repository manager goes in through the constructor and the other two through
 * FriendListModel_MembersInjector.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendListModel_Factory implements Factory<FriendListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Public and static, so other injection code can build the model from the same providers without
   * holding this factory; each provider is called once per model.
   */
  public static FriendListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    FriendListModel instance = new FriendListModel(repositoryManagerProvider.get());
    // Must follow construction, since the injector writes straight into the model's fields.
    FriendListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FriendListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
