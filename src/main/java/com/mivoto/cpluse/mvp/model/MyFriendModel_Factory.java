/*
 * Builds MyFriendModel instances on demand for Dagger, pairing constructor injection of the
 * repository manager with field injection of Gson and Application. The providers are held in final
 * fields, so one factory always draws from the same three sources.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFriendModel_Factory implements Factory<MyFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MyFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyFriendModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each call creates a fresh model and pulls one value per provider; shared instances arise only
   * if the providers themselves return the same object.
   */
  public static MyFriendModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    MyFriendModel instance = new MyFriendModel(repositoryManagerProvider.get());
    // Runs after construction, so code in the MyFriendModel constructor cannot rely on gson or
    // application.
    MyFriendModel_MembersInjector.injectGson(instance, gsonProvider.get());
    MyFriendModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static MyFriendModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MyFriendModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
