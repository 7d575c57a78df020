/*
 * Builds a fully wired FirendFsSearchModel from three providers. It constructs with the repository
 * manager, then sets Gson and Application through FirendFsSearchModel_MembersInjector. Each get()
 * produces a new model and calls each provider once.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirendFsSearchModel_Factory implements Factory<FirendFsSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FirendFsSearchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirendFsSearchModel get() {
    // No caching, so repeated get() calls return separate models.
    return newInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static wrapper that stores the providers in a new factory for later get() calls.
   */
  public static FirendFsSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FirendFsSearchModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FirendFsSearchModel newInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The instance must exist before the injectors can write its fields.
    FirendFsSearchModel instance = new FirendFsSearchModel(repositoryManagerProvider.get());
    FirendFsSearchModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FirendFsSearchModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    // Returned with all three dependencies in place.
    return instance;
  }
}
