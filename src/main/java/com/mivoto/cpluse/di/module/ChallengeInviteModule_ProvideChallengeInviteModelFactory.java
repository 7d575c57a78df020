/*
 * Produces the contract Model on every get() call: a concrete model is fetched from the Provider
 * and routed through the module's provideModel with a null check. The path is get, createModel,
 * createModelFromProvider, then the static provideModel. The static entry points work without a
 * factory instance. No result is kept, so each call returns the Provider's current answer.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;
import com.mivoto.cpluse.mvp.model.ChallengeInviteModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChallengeInviteModule_ProvideChallengeInviteModelFactory implements Factory<ChallengeInviteContract.Model> {
  private ChallengeInviteModule module;

  private Provider<ChallengeInviteModel> modelProvider;

  public ChallengeInviteModule_ProvideChallengeInviteModelFactory(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ChallengeInviteModule_ProvideChallengeInviteModelFactory create(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> modelProvider) {
    return new ChallengeInviteModule_ProvideChallengeInviteModelFactory(module, modelProvider);
  }

  @Override
  public ChallengeInviteContract.Model get() {
    return createModel();
  }

  public ChallengeInviteContract.Model createModel() {
    return createModelFromProvider(this.module, this.modelProvider);
  }

  public static ChallengeInviteContract.Model createModelFromProvider(
      ChallengeInviteModule module, Provider<ChallengeInviteModel> modelProvider) {
    // The Provider is consulted before the module, so a failure from its get() appears here first.
    return provideModel(module, modelProvider.get());
  }

  public static ChallengeInviteContract.Model provideModel(
      ChallengeInviteModule instance, ChallengeInviteModel model) {
    // Throws NullPointerException with the given message if the module returns null, as happens
    // when the Provider gave null.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
