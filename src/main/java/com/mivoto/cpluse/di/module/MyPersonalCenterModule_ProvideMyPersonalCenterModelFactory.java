package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.mivoto.cpluse.mvp.model.MyPersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the personal-center Model for injection: get() forwards the stored module and
 * modelProvider to provideInstance, which fetches a MyPersonalCenterModel and hands it to
 * proxyProvideMyPersonalCenterModel. That method passes it through the module's provide method and
 * null-checks what comes back.
 */
public final class MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory implements Factory<MyPersonalCenterContract.Model> {
  private final MyPersonalCenterModule module;

  /**
   * Called once per get(); whether the same model is reused depends on this provider, since the
   * factory keeps none.
   */
  private final Provider<MyPersonalCenterModel> modelProvider;

  public MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(
      MyPersonalCenterModule module,
      Provider<MyPersonalCenterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyPersonalCenterContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static MyPersonalCenterContract.Model provideInstance(MyPersonalCenterModule module,
      Provider<MyPersonalCenterModel> modelProvider) {
    // The provider is invoked before the module method, so its failure ends the call first.
    return proxyProvideMyPersonalCenterModel(module, modelProvider.get());
  }

  public static MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory create(
      MyPersonalCenterModule module, Provider<MyPersonalCenterModel> modelProvider) {
    return new MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(module, modelProvider);
  }

  public static MyPersonalCenterContract.Model proxyProvideMyPersonalCenterModel(
      MyPersonalCenterModule instance, MyPersonalCenterModel model) {
    // A null return raises NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideMyPersonalCenterModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
