/*
 * Returns the view held by MyFriendModule through the chain get(), provideInstance,
 * proxyProvideMyFriendView, with a null check at the end.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyFriendModule_ProvideMyFriendViewFactory implements Factory<MyFriendContract.View> {
  private final MyFriendModule module;

  public MyFriendModule_ProvideMyFriendViewFactory(MyFriendModule module) {
    this.module = module;
  }

  @Override
  public MyFriendContract.View get() {
    return provideInstance(module);
  }

  public static MyFriendContract.View provideInstance(MyFriendModule module) {
    return proxyProvideMyFriendView(module);
  }

  public static MyFriendModule_ProvideMyFriendViewFactory create(MyFriendModule module) {
    return new MyFriendModule_ProvideMyFriendViewFactory(module);
  }

  public static MyFriendContract.View proxyProvideMyFriendView(MyFriendModule instance) {
    // The view is fixed in the module's constructor, so a null given there fails every call here.
    return Preconditions.checkNotNull(instance.provideMyFriendView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
