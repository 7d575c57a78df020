/*
 * Holds one Provider per dependency and asks each one anew on every get(), so whether instances
 * are shared depends on how each Provider is scoped. Because the constructor is private, create()
 * is the only way to build the factory.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for AddFirendSearchPresenter: a new presenter on every get(), its four fields set
 * after the constructor.
 */
public final class AddFirendSearchPresenter_Factory implements Factory<AddFirendSearchPresenter> {
  private final Provider<AddFirendSearchContract.Model> modelProvider;
  private final Provider<AddFirendSearchContract.View> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  private AddFirendSearchPresenter_Factory(
      Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> viewProvider,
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
  public AddFirendSearchPresenter get() {
    // Model and view go through the constructor because it takes them and passes them to super;
    // the other four dependencies are fields, so they can only be set afterwards.
    AddFirendSearchPresenter instance = new AddFirendSearchPresenter(modelProvider.get(), viewProvider.get());
    // All fields are assigned before the instance is returned, so no caller ever receives a
    // presenter with them unset; if a provider throws, no presenter is returned at all.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.mImageLoader = imageLoaderProvider.get();
    instance.mAppManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Static entry point for building the factory; it wraps the given Provider objects as they are.
   */
  public static AddFirendSearchPresenter_Factory create(
      Provider<AddFirendSearchContract.Model> modelProvider,
      Provider<AddFirendSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AddFirendSearchPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
