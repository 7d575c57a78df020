/*
 * Produces the MyFriend Model on request: get() calls provideInstance, which draws a MyFriendModel
 * from modelProvider and runs it through the module's provide method via
 * proxyProvideMyFriendModel. A null result is refused.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.mivoto.cpluse.mvp.model.MyFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFriendModule_ProvideMyFriendModelFactory implements Factory<MyFriendContract.Model> {
  private final MyFriendModule module;

  /**
   * Queried on each get(); this class holds no model of its own.
   */
  private final Provider<MyFriendModel> modelProvider;

  public MyFriendModule_ProvideMyFriendModelFactory(MyFriendModule module,
      Provider<MyFriendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyFriendContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static MyFriendContract.Model provideInstance(MyFriendModule module,
      Provider<MyFriendModel> modelProvider) {
    return proxyProvideMyFriendModel(module, modelProvider.get());
  }

  public static MyFriendModule_ProvideMyFriendModelFactory create(MyFriendModule module,
      Provider<MyFriendModel> modelProvider) {
    return new MyFriendModule_ProvideMyFriendModelFactory(module, modelProvider);
  }

  public static MyFriendContract.Model proxyProvideMyFriendModel(MyFriendModule instance,
      MyFriendModel model) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideMyFriendModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
