/*
 * Serves a module's View through the Factory interface: get runs createView, delegateView, then
 * proxyProvideView, which reads getView. No value is cached, so each call reads the module afresh.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendFsSearchModule_ProvideFirendFsSearchViewFactory implements Factory<FirendFsSearchContract.View> {
  private final FirendFsSearchModule module;

  public FirendFsSearchModule_ProvideFirendFsSearchViewFactory(FirendFsSearchModule module) {
    this.module = module;
  }

  @Override
  public FirendFsSearchContract.View get() {
    return createView();
  }

  public FirendFsSearchContract.View createView() {
    return delegateView(this.module);
  }

  public static FirendFsSearchContract.View delegateView(FirendFsSearchModule module) {
    return proxyProvideView(module);
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchViewFactory create(FirendFsSearchModule module) {
    return new FirendFsSearchModule_ProvideFirendFsSearchViewFactory(module);
  }

  /** Proxies {@link FirendFsSearchModule#getView()}. */
  public static FirendFsSearchContract.View proxyProvideView(FirendFsSearchModule instance) {
    // Throws NullPointerException with the message when the module holds a null view, so a missing
    // view fails at lookup time.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
