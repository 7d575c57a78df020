/*
 * Builds ContactsFriendPresenter objects for Dagger in two stages. The model and view go through
 * the constructor. The error handler, application, image loader and app manager are then set on
 * the finished object through ContactsFriendPresenter_MembersInjector. The factory holds one
 * Provider per dependency, and get() passes all six to the static provideInstance. That method
 * asks every provider for its value each time, so each call yields a new presenter. create() is a
 * static shortcut for the constructor.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactsFriendPresenter_Factory implements Factory<ContactsFriendPresenter> {
  /**
   * Providers are stored unresolved, so no dependency is fetched until get() runs.
   */
  private final Provider<ContactsFriendContract.Model> modelProvider;

  private final Provider<ContactsFriendContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ContactsFriendPresenter_Factory(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // No null checks happen here; a null provider only fails later, when provideInstance calls
    // get() on it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ContactsFriendPresenter get() {
    // Nothing is cached, so two calls give two separate presenters, each with its own freshly
    // resolved model and view.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static ContactsFriendPresenter_Factory create(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ContactsFriendPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static so that callers holding their own providers build the presenter the same way get()
   * does, with no factory object needed.
   */
  public static ContactsFriendPresenter provideInstance(
      Provider<ContactsFriendContract.Model> modelProvider,
      Provider<ContactsFriendContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Model and view must be resolved first because the constructor needs them. The other four can
    // only be assigned once the object exists, and they are set in a fixed order with the error
    // handler first.
    ContactsFriendPresenter instance = new ContactsFriendPresenter(modelProvider.get(), viewProvider.get());
    ContactsFriendPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ContactsFriendPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    ContactsFriendPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ContactsFriendPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
