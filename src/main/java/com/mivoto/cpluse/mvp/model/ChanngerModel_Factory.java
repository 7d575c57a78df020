/*
 * Builds a fully wired ChanngerModel from three providers. The repository manager goes into the
 * constructor, and then Gson and Application are set through ChanngerModel_MembersInjector. Each
 * get() builds a fresh model and calls each provider once.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngerModel_Factory implements Factory<ChanngerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChanngerModel get() {
    // Nothing is cached, so every call returns a distinct model.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static wrapper that stores the providers in a new factory.
   */
  public static ChanngerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngerModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ChanngerModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come first, because the injectors write into an existing instance.
    ChanngerModel instance = new ChanngerModel(repositoryManagerProvider.get());
    ChanngerModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngerModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Returned with all three dependencies set.
    return instance;
  }
}
