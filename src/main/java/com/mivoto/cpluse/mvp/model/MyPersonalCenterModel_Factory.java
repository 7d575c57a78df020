/*
 * Acts as Dagger's Factory for MyPersonalCenterModel and keeps the providers for the repository
 * manager, Gson and Application. On each get() it constructs a model with the repository manager.
 * It then hands the model to MyPersonalCenterModel_MembersInjector for the two remaining fields.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPersonalCenterModel_Factory
    implements Factory<MyPersonalCenterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MyPersonalCenterModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyPersonalCenterModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Shared by get() and by any caller holding the providers directly; one value is taken from
   * every provider for each instance built.
   */
  public static MyPersonalCenterModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    MyPersonalCenterModel instance = new MyPersonalCenterModel(repositoryManagerProvider.get());
    // Placed after the constructor call, so gson and application are null throughout the model's
    // constructor.
    MyPersonalCenterModel_MembersInjector.injectGson(instance, gsonProvider.get());
    MyPersonalCenterModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is fetched from them here.
   */
  public static MyPersonalCenterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MyPersonalCenterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
