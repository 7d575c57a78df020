/*
 * Builds a fully wired ChanngeProgressModel from three providers. The repository manager goes into
 * the constructor, and then Gson and Application are set on its fields through
 * ChanngeProgressModel_MembersInjector. Each get() makes a new instance and calls each provider
 * once.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngeProgressModel_Factory implements Factory<ChanngeProgressModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngeProgressModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChanngeProgressModel get() {
    // Nothing is cached, so each get() yields a distinct model.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static wrapper that stores the providers in a new factory.
   */
  public static ChanngeProgressModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngeProgressModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ChanngeProgressModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction comes first, because the injectors write into an existing instance.
    ChanngeProgressModel instance = new ChanngeProgressModel(repositoryManagerProvider.get());
    ChanngeProgressModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngeProgressModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Returned with all three dependencies set.
    return instance;
  }
}
