/*
 * Exposes a module's View through the Factory interface: get goes via createView, delegateView and
 * proxyProvideView to getView. Each call reads the view afresh.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngerModule_ProvideChanngerViewFactory implements Factory<ChanngerContract.View> {
  private final ChanngerModule module;

  public ChanngerModule_ProvideChanngerViewFactory(ChanngerModule module) {
    this.module = module;
  }

  @Override
  public ChanngerContract.View get() {
    return createView();
  }

  public ChanngerContract.View createView() {
    return delegateView(this.module);
  }

  public static ChanngerContract.View delegateView(ChanngerModule module) {
    return proxyProvideView(module);
  }

  public static ChanngerModule_ProvideChanngerViewFactory create(ChanngerModule module) {
    return new ChanngerModule_ProvideChanngerViewFactory(module);
  }

  /** Proxies {@link ChanngerModule#getView()}. */
  public static ChanngerContract.View proxyProvideView(ChanngerModule instance) {
    // A null view in the module makes this throw NullPointerException with the message, so it
    // fails at lookup.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
