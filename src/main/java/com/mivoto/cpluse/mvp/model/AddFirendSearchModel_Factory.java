/*
 * Builds a fully wired AddFirendSearchModel from three providers. The repository manager goes
 * through the constructor, and then Gson and Application are set on its fields through
 * AddFirendSearchModel_MembersInjector. Each get() builds a new instance and reads each provider
 * once.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFirendSearchModel_Factory implements Factory<AddFirendSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AddFirendSearchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddFirendSearchModel get() {
    // Nothing is cached here, so two get() calls return two distinct models.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static entry point that wraps the three providers in a new factory for later get() calls.
   */
  public static AddFirendSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddFirendSearchModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AddFirendSearchModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come first, because the field setters below need an existing instance to
    // write into.
    AddFirendSearchModel instance = new AddFirendSearchModel(repositoryManagerProvider.get());
    AddFirendSearchModel_MembersInjector.injectGson(instance, gsonProvider.get());
    AddFirendSearchModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
