/*
 * Builds a fully wired ChanngeResultModel from three providers. It constructs first with the
 * repository manager, then sets Gson and Application through ChanngeResultModel_MembersInjector.
 * Each get() makes a new model and calls each provider once.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChanngeResultModel_Factory implements Factory<ChanngeResultModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChanngeResultModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChanngeResultModel get() {
    // No caching: repeated get() calls return separate models.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static wrapper that stores the providers in a new factory for later get() calls.
   */
  public static ChanngeResultModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChanngeResultModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ChanngeResultModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The instance must exist before the two injectors can write its fields.
    ChanngeResultModel instance = new ChanngeResultModel(repositoryManagerProvider.get());
    ChanngeResultModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChanngeResultModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Returned with all three dependencies in place.
    return instance;
  }
}
