/*
 * Builds FriendDataFragmentPresenter objects for Dagger. The constructor takes the model and view,
 * and the error handler, application, image loader and app manager are then set through
 * FriendDataFragmentPresenter_MembersInjector. The factory stores one provider per dependency, and
 * get() passes them to the static provideInstance. That method resolves every provider each time
 * it runs, so no presenter or dependency is reused between calls. create() merely calls the
 * constructor, letting callers obtain a factory from the same six providers.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendDataFragmentPresenter_Factory implements Factory<FriendDataFragmentPresenter> {
  /**
   * Kept as providers so that lookup is postponed until a presenter is actually requested.
   */
  private final Provider<FriendDataFragmentContract.Model> modelProvider;

  private final Provider<FriendDataFragmentContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FriendDataFragmentPresenter_Factory(
      Provider<FriendDataFragmentContract.Model> modelProvider,
      Provider<FriendDataFragmentContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // No validation is done; a null provider throws only once provideInstance calls get() on it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FriendDataFragmentPresenter get() {
    // Returns a new presenter on every call; any sharing would have to come from the providers
    // themselves.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FriendDataFragmentPresenter_Factory create(
      Provider<FriendDataFragmentContract.Model> modelProvider,
      Provider<FriendDataFragmentContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FriendDataFragmentPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static and free of factory state, so it gives the same wiring whether reached through get() or
   * called directly.
   */
  public static FriendDataFragmentPresenter provideInstance(
      Provider<FriendDataFragmentContract.Model> modelProvider,
      Provider<FriendDataFragmentContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model and view are fetched for the constructor; the four field dependencies follow in a
    // fixed order because they can only be set on an existing object.
    FriendDataFragmentPresenter instance = new FriendDataFragmentPresenter(modelProvider.get(), viewProvider.get());
    FriendDataFragmentPresenter_MembersInjector.injectMErrorHandler(instance, errorHandlerProvider.get());
    FriendDataFragmentPresenter_MembersInjector.injectMApplication(instance, applicationProvider.get());
    FriendDataFragmentPresenter_MembersInjector.injectMImageLoader(instance, imageLoaderProvider.get());
    FriendDataFragmentPresenter_MembersInjector.injectMAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
