/*
 * Dagger Factory for MyFriendPresenter that keeps six providers and uses them in get(): the model
 * and view providers feed the constructor, and the four service providers fill the injected fields
 * afterwards. Each get() returns a new presenter.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for MyFriendPresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class MyFriendPresenter_Factory implements Factory<MyFriendPresenter> {
  /**
   * The field order matches the constructor and create parameters: model, view, then error
   * handler, application, image loader, app manager.
   */
  private final Provider<MyFriendContract.Model> modelProvider;

  private final Provider<MyFriendContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public MyFriendPresenter_Factory(
      Provider<MyFriendContract.Model> modelProvider,
      Provider<MyFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MyFriendPresenter get() {
    // Each provider is called exactly once per get(); whether repeated calls share instances
    // depends on those providers.
    MyFriendPresenter instance = new MyFriendPresenter(modelProvider.get(), viewProvider.get());
    // Assigned directly rather than through a setter; this same-package class relies on the fields
    // being package-private.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Returns a new factory around the given providers without calling any of them.
   */
  public static MyFriendPresenter_Factory create(
      Provider<MyFriendContract.Model> modelProvider,
      Provider<MyFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MyFriendPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
