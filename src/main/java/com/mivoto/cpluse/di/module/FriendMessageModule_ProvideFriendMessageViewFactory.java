/*
 * Supplies the View stored in FriendMessageModule: get(), provideInstance and
 * proxyProvideFriendMessageView each forward to the next, ending in a null-checked read of the
 * module's view.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendMessageModule_ProvideFriendMessageViewFactory implements Factory<FriendMessageContract.View> {
  private final FriendMessageModule module;

  public FriendMessageModule_ProvideFriendMessageViewFactory(FriendMessageModule module) {
    this.module = module;
  }

  @Override
  public FriendMessageContract.View get() {
    return provideInstance(module);
  }

  public static FriendMessageContract.View provideInstance(FriendMessageModule module) {
    return proxyProvideFriendMessageView(module);
  }

  public static FriendMessageModule_ProvideFriendMessageViewFactory create(
      FriendMessageModule module) {
    return new FriendMessageModule_ProvideFriendMessageViewFactory(module);
  }

  public static FriendMessageContract.View proxyProvideFriendMessageView(
      FriendMessageModule instance) {
    // Building the module with a null view makes every call fail here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideFriendMessageView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
