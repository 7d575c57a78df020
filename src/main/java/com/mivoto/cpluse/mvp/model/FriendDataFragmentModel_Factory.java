/*
 * Supplies FriendDataFragmentModel objects to Dagger. The three providers are stored once, and
 * each get() delegates to provideInstance. That method builds the model with the repository
 * manager, then fills its gson and application fields through
 * FriendDataFragmentModel_MembersInjector. Every get() returns a new instance.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendDataFragmentModel_Factory
    implements Factory<FriendDataFragmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendDataFragmentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FriendDataFragmentModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Draws one value from each provider per call, so whether models share a Gson or repository
   * manager is decided by those providers, not here.
   */
  public static FriendDataFragmentModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    FriendDataFragmentModel instance = new FriendDataFragmentModel(repositoryManagerProvider.get());
    // Field setters run after the constructor returns, so gson and application are still null
    // inside the constructor.
    FriendDataFragmentModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FriendDataFragmentModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FriendDataFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendDataFragmentModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
