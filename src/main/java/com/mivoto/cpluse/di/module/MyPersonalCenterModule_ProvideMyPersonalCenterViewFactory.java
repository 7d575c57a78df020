/*
 * Supplies MyPersonalCenterModule's view: get() and provideInstance(module) both reach
 * proxyProvideMyPersonalCenterView, which reads the module's view and null-checks it.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory implements Factory<MyPersonalCenterContract.View> {
  private final MyPersonalCenterModule module;

  public MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(
      MyPersonalCenterModule module) {
    this.module = module;
  }

  @Override
  public MyPersonalCenterContract.View get() {
    return provideInstance(module);
  }

  public static MyPersonalCenterContract.View provideInstance(MyPersonalCenterModule module) {
    return proxyProvideMyPersonalCenterView(module);
  }

  public static MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory create(
      MyPersonalCenterModule module) {
    return new MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(module);
  }

  public static MyPersonalCenterContract.View proxyProvideMyPersonalCenterView(
      MyPersonalCenterModule instance) {
    // A module built with a null view makes every call throw NullPointerException here, surfacing
    // the problem at injection time.
    return Preconditions.checkNotNull(instance.provideMyPersonalCenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
