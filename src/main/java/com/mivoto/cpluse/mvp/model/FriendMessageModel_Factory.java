/*
 * Produces a new FriendMessageModel on every get(). The repository manager goes into the
 * constructor, then FriendMessageModel_MembersInjector sets Gson and Application on the built
 * object. The three providers are captured at construction and queried only when an instance is
 * requested.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendMessageModel_Factory implements Factory<FriendMessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendMessageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendMessageModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The order is fixed by Java itself: fields can only be set on an object that already exists, so
   * injected fields are unset while the FriendMessageModel constructor runs.
   */
  public static FriendMessageModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    FriendMessageModel instance = new FriendMessageModel(repositoryManagerProvider.get());
    FriendMessageModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendMessageModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor; calling it triggers no provider.
   */
  public static FriendMessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendMessageModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
