/*
 * Dagger Factory that creates a PersoalFriendListFragmentPresenter per get(): the model and view
 * providers supply constructor arguments, and the error handler, application, image loader and app
 * manager providers supply values written straight into the presenter's package-private fields.
 * Because nothing is cached, each presenter starts with its own page counter at 1.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for PersoalFriendListFragmentPresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class PersoalFriendListFragmentPresenter_Factory implements Factory<PersoalFriendListFragmentPresenter> {
  /**
   * Kept final for the factory's lifetime; each is asked for a value once on every get().
   */
  private final Provider<PersoalFriendListFragmentContract.Model> modelProvider;

  private final Provider<PersoalFriendListFragmentContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only stores the providers, and none is called here; create does the same through a static
   * method.
   */
  public PersoalFriendListFragmentPresenter_Factory(
      Provider<PersoalFriendListFragmentContract.Model> modelProvider,
      Provider<PersoalFriendListFragmentContract.View> viewProvider,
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
  public PersoalFriendListFragmentPresenter get() {
    // Constructor first, because the model and view are passed to the base class there; the four
    // fields can only be set on the finished object.
    PersoalFriendListFragmentPresenter instance = new PersoalFriendListFragmentPresenter(modelProvider.get(), viewProvider.get());
    // requestFriends hands mErrorHandler to its subscriber, so this must be set before the first
    // request.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  public static PersoalFriendListFragmentPresenter_Factory create(
      Provider<PersoalFriendListFragmentContract.Model> modelProvider,
      Provider<PersoalFriendListFragmentContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PersoalFriendListFragmentPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
