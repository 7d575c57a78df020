/*
 * Serves a module's View through the Factory interface: get leads via createView and delegateView
 * to proxyProvideView, which calls getView. Each call reads the module again; nothing is cached.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeProgressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeProgressModule_ProvideChanngeProgressViewFactory implements Factory<ChanngeProgressContract.View> {
  private final ChanngeProgressModule module;

  public ChanngeProgressModule_ProvideChanngeProgressViewFactory(ChanngeProgressModule module) {
    this.module = module;
  }

  @Override
  public ChanngeProgressContract.View get() {
    return createView();
  }

  public ChanngeProgressContract.View createView() {
    return delegateView(this.module);
  }

  public static ChanngeProgressContract.View delegateView(ChanngeProgressModule module) {
    return proxyProvideView(module);
  }

  public static ChanngeProgressModule_ProvideChanngeProgressViewFactory create(ChanngeProgressModule module) {
    return new ChanngeProgressModule_ProvideChanngeProgressViewFactory(module);
  }

  /** Proxies {@link ChanngeProgressModule#getView()}. */
  public static ChanngeProgressContract.View proxyProvideView(ChanngeProgressModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message,
    // so the error appears at lookup rather than later.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
