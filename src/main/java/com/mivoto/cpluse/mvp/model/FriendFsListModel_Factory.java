/*
 * Creates FriendFsListModel for Dagger by injecting the repository manager through the constructor
 * and then Gson and Application into fields. get() and provideInstance share one construction
 * path, and create() only captures the providers without calling them.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendFsListModel_Factory implements Factory<FriendFsListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendFsListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendFsListModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FriendFsListModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model's constructor sees only the repository manager; gson and application are assigned
    // on the next two lines, so nothing in the constructor may use them.
    FriendFsListModel instance = new FriendFsListModel(repositoryManagerProvider.get());
    FriendFsListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendFsListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * No provider is queried here; values are requested on each get().
   */
  public static FriendFsListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendFsListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
