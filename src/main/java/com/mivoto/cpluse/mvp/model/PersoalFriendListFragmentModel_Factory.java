/*
 * Supplies PersoalFriendListFragmentModel to Dagger. get() routes through provideInstance, which
 * constructs the model with one repository manager. It then injects Gson and Application into the
 * model's fields via PersoalFriendListFragmentModel_MembersInjector. Each call yields a separate
 * model object.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersoalFriendListFragmentModel_Factory
    implements Factory<PersoalFriendListFragmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersoalFriendListFragmentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersoalFriendListFragmentModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static, so the construction steps can run from any holder of the three providers; the factory
   * instance only keeps them.
   */
  public static PersoalFriendListFragmentModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    PersoalFriendListFragmentModel instance =
        new PersoalFriendListFragmentModel(repositoryManagerProvider.get());
    // Field injection comes second because it needs the constructed object, so the model's
    // constructor runs with gson and application still null.
    PersoalFriendListFragmentModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PersoalFriendListFragmentModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; no value is fetched until get().
   */
  public static PersoalFriendListFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PersoalFriendListFragmentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
