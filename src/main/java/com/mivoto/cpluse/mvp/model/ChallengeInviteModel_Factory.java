/*
 * Creates ChallengeInviteModel instances from three providers, either fully wired through
 * provideInstance or bare through newInstance. The full path constructs the model with the
 * repository manager, then injects Gson and Application through
 * ChallengeInviteModel_MembersInjector.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeInviteModel_Factory implements Factory<ChallengeInviteModel> {
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  public ChallengeInviteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static wrapper around the constructor that stores the providers for later get() calls.
   */
  public static ChallengeInviteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChallengeInviteModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  @Override
  public ChallengeInviteModel get() {
    // Every call builds a new, fully injected model; nothing is cached.
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ChallengeInviteModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Construction must come before the two field injections, which write into this instance.
    ChallengeInviteModel instance = new ChallengeInviteModel(repositoryManagerProvider.get());
    ChallengeInviteModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChallengeInviteModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * Runs only the constructor, so gson and application stay null unless they are set afterwards
   * through ChallengeInviteModel_MembersInjector.
   */
  public static ChallengeInviteModel newInstance(IRepositoryManager repositoryManager) {
    return new ChallengeInviteModel(repositoryManager);
  }
}
