/*
 * Exposes the View held by a module through the Factory interface: get goes through createView,
 * delegateView and proxyProvideView to the module's getView. Nothing is cached; each call reads
 * the module's view afresh.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddFirendSearchModule_ProvideAddFirendSearchViewFactory implements Factory<AddFirendSearchContract.View> {
  private final AddFirendSearchModule module;

  public AddFirendSearchModule_ProvideAddFirendSearchViewFactory(AddFirendSearchModule module) {
    this.module = module;
  }

  @Override
  public AddFirendSearchContract.View get() {
    return createView();
  }

  public AddFirendSearchContract.View createView() {
    return delegateView(this.module);
  }

  public static AddFirendSearchContract.View delegateView(AddFirendSearchModule module) {
    return proxyProvideView(module);
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchViewFactory create(AddFirendSearchModule module) {
    return new AddFirendSearchModule_ProvideAddFirendSearchViewFactory(module);
  }

  /** Proxies {@link AddFirendSearchModule#getView()}. */
  public static AddFirendSearchContract.View proxyProvideView(AddFirendSearchModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message, so
    // the mistake shows when the view is looked up rather than later.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
