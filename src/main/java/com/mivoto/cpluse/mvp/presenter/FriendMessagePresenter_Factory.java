/*
 * Builds FriendMessagePresenter instances for Dagger: each get() asks the model and view providers
 * for constructor arguments, then asks the four remaining providers and writes their values into
 * the presenter's fields. Nothing is cached, so every get() yields a separate presenter with its
 * own page counter.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for FriendMessagePresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class FriendMessagePresenter_Factory implements Factory<FriendMessagePresenter> {
  /**
   * Providers are only stored here; none is invoked before get().
   */
  private final Provider<FriendMessageContract.Model> modelProvider;

  private final Provider<FriendMessageContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendMessagePresenter_Factory(
      Provider<FriendMessageContract.Model> modelProvider,
      Provider<FriendMessageContract.View> viewProvider,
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
  public FriendMessagePresenter get() {
    // The constructor receives model and view; the service fields stay null until the next four
    // lines run.
    FriendMessagePresenter instance = new FriendMessagePresenter(modelProvider.get(), viewProvider.get());
    // markRead, deleteMessage and requestMessages all hand mErrorHandler to their subscribers, so
    // this value must be in place before any of them is called.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Static alternative to the constructor, taking the same six providers in the same order.
   */
  public static FriendMessagePresenter_Factory create(
      Provider<FriendMessageContract.Model> modelProvider,
      Provider<FriendMessageContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FriendMessagePresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
