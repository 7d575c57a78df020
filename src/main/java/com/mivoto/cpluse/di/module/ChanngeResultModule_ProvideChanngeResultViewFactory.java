/*
 * Offers a module's stored View as a Factory: get runs createView, then delegateView, then
 * proxyProvideView, which reads getView. No value is cached between calls.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeResultModule_ProvideChanngeResultViewFactory implements Factory<ChanngeResultContract.View> {
  private final ChanngeResultModule module;

  public ChanngeResultModule_ProvideChanngeResultViewFactory(ChanngeResultModule module) {
    this.module = module;
  }

  @Override
  public ChanngeResultContract.View get() {
    return createView();
  }

  public ChanngeResultContract.View createView() {
    return delegateView(this.module);
  }

  public static ChanngeResultContract.View delegateView(ChanngeResultModule module) {
    return proxyProvideView(module);
  }

  public static ChanngeResultModule_ProvideChanngeResultViewFactory create(ChanngeResultModule module) {
    return new ChanngeResultModule_ProvideChanngeResultViewFactory(module);
  }

  /** Proxies {@link ChanngeResultModule#getView()}. */
  public static ChanngeResultContract.View proxyProvideView(ChanngeResultModule instance) {
    // Throws NullPointerException with the message if the module holds a null view, so a missing
    // view fails at lookup time.
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
