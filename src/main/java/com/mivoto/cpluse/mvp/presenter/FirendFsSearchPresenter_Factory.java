/*
 * Supplies FirendFsSearchPresenter objects for Dagger. provideInstance builds the presenter from
 * its model and view and then fills the four injected fields, mErrorHandler, mApplication,
 * mImageLoader and mAppManager, through FirendFsSearchPresenter_MembersInjector. The instance
 * holds the six providers, and get() passes them to provideInstance, which resolves each of them
 * again on every call. So each get() returns a separate presenter, and nothing is shared or cached
 * here. create() only wraps the constructor.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendFsSearchPresenter_Factory implements Factory<FirendFsSearchPresenter> {
  /**
   * Kept as providers so that dependency lookup is deferred to each get() rather than done once at
   * construction.
   */
  private final Provider<FirendFsSearchContract.Model> modelProvider;

  private final Provider<FirendFsSearchContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FirendFsSearchPresenter_Factory(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The providers are stored without checks; a null one surfaces only when provideInstance
    // dereferences it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FirendFsSearchPresenter get() {
    // A fresh presenter on every call, so each search screen gets its own subscriptions and state.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FirendFsSearchPresenter_Factory create(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FirendFsSearchPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Usable without a factory instance, so any caller holding the same six providers gets an
   * identically wired presenter.
   */
  public static FirendFsSearchPresenter provideInstance(
      Provider<FirendFsSearchContract.Model> modelProvider,
      Provider<FirendFsSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor takes only the model and view, so the four field dependencies can only be
    // assigned after construction, one injector call each.
    FirendFsSearchPresenter instance = new FirendFsSearchPresenter(modelProvider.get(), viewProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectMErrorHandler(instance, errorHandlerProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectMApplication(instance, applicationProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectMImageLoader(instance, imageLoaderProvider.get());
    FirendFsSearchPresenter_MembersInjector.injectMAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
