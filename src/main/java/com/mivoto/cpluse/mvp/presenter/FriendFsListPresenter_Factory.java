/*
 * Dagger Factory that stores six providers and turns them into a FriendFsListPresenter on each
 * get(): two supply the constructor's model and view, four supply the services that are then
 * assigned to the presenter's package-private fields. The static create takes the same providers
 * and just calls the constructor.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendFsListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for FriendFsListPresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class FriendFsListPresenter_Factory implements Factory<FriendFsListPresenter> {
  /**
   * Held for the factory's lifetime and asked again on every get(), never cached here.
   */
  private final Provider<FriendFsListContract.Model> modelProvider;

  private final Provider<FriendFsListContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendFsListPresenter_Factory(
      Provider<FriendFsListContract.Model> modelProvider,
      Provider<FriendFsListContract.View> viewProvider,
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
  public FriendFsListPresenter get() {
    // Model and view are taken first because the presenter's constructor needs them.
    FriendFsListPresenter instance = new FriendFsListPresenter(modelProvider.get(), viewProvider.get());
    // requestFriends passes mErrorHandler to its subscriber, so it must be set before that method
    // runs; direct assignment works because the field is package-private and this class is in the
    // same package.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Equivalent to calling the constructor; no provider is called until get().
   */
  public static FriendFsListPresenter_Factory create(
      Provider<FriendFsListContract.Model> modelProvider,
      Provider<FriendFsListContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FriendFsListPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
