/*
 * Implements Dagger's Factory for MyPersonalCenterPresenter: six providers are kept, and get()
 * builds a presenter from the model and view providers before writing the four service providers'
 * values into its injected fields. create mirrors the constructor as a static method.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for MyPersonalCenterPresenter: a new presenter on every get(), its injected fields set after
 * the constructor.
 */
public final class MyPersonalCenterPresenter_Factory implements Factory<MyPersonalCenterPresenter> {
  /**
   * The first two providers are consumed by the presenter constructor, the last four by field
   * assignments.
   */
  private final Provider<MyPersonalCenterContract.Model> modelProvider;

  private final Provider<MyPersonalCenterContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Just stores the providers; nothing is resolved until get() is called.
   */
  public MyPersonalCenterPresenter_Factory(
      Provider<MyPersonalCenterContract.Model> modelProvider,
      Provider<MyPersonalCenterContract.View> viewProvider,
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
  public MyPersonalCenterPresenter get() {
    // A fresh presenter per get(); its injected fields are still null when this constructor call
    // returns.
    MyPersonalCenterPresenter instance = new MyPersonalCenterPresenter(modelProvider.get(), viewProvider.get());
    // requestUserInfo passes mErrorHandler to its subscriber, so this must be set before the
    // presenter is used.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Same six providers in the same order as the constructor.
   */
  public static MyPersonalCenterPresenter_Factory create(
      Provider<MyPersonalCenterContract.Model> modelProvider,
      Provider<MyPersonalCenterContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new MyPersonalCenterPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
