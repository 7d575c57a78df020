/*
 * Implements Dagger's Factory for FriendListPresenter: the constructor stores six providers, and
 * each get() pulls a model and a view to build the presenter, then pulls the four framework
 * services and writes them straight into its package-private fields. create is a static
 * alternative to the constructor with the same arguments.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for FriendListPresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class FriendListPresenter_Factory implements Factory<FriendListPresenter> {
  /**
   * The first two providers feed the presenter's constructor; the other four fill its injected
   * fields in get().
   */
  private final Provider<FriendListContract.Model> modelProvider;

  private final Provider<FriendListContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendListPresenter_Factory(
      Provider<FriendListContract.Model> modelProvider,
      Provider<FriendListContract.View> viewProvider,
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
  public FriendListPresenter get() {
    // Every call makes a fresh presenter; each provider's get() runs once per call, so shared or
    // new instances depend on how those providers are scoped.
    FriendListPresenter instance = new FriendListPresenter(modelProvider.get(), viewProvider.get());
    // Fields are set only after the constructor returns, so they are still null inside
    // FriendListPresenter's constructor.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  public static FriendListPresenter_Factory create(
      Provider<FriendListContract.Model> modelProvider,
      Provider<FriendListContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FriendListPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
