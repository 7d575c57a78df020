/*
 * Produces FirendWeekRankPresenter objects for Dagger. The model and view are passed to the
 * constructor, and the four field dependencies are then set through
 * FirendWeekRankPresenter_MembersInjector. get() hands the six stored providers to the static
 * provideInstance, which resolves each of them anew. As a result, every presenter starts with its
 * own page counter and row list. create() is a static alias for the constructor.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendWeekRankPresenter_Factory implements Factory<FirendWeekRankPresenter> {
  /**
   * Holding providers rather than values lets every presenter built here receive freshly resolved
   * dependencies.
   */
  private final Provider<FirendWeekRankContract.Model> modelProvider;

  private final Provider<FirendWeekRankContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public FirendWeekRankPresenter_Factory(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Stored as given, with no checks; a null provider fails only when get() is eventually called
    // on it.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FirendWeekRankPresenter get() {
    // Each call yields a separate presenter, so paging state is never shared between two screens
    // built through this factory.
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  public static FirendWeekRankPresenter_Factory create(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new FirendWeekRankPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Callable without a factory instance, wiring the presenter exactly as get() does.
   */
  public static FirendWeekRankPresenter provideInstance(
      Provider<FirendWeekRankContract.Model> modelProvider,
      Provider<FirendWeekRankContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor needs the model and view, so those come first. The four injector calls then
    // set the remaining fields on the finished object, error handler first.
    FirendWeekRankPresenter instance = new FirendWeekRankPresenter(modelProvider.get(), viewProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectMErrorHandler(instance, errorHandlerProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectMApplication(instance, applicationProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectMImageLoader(instance, imageLoaderProvider.get());
    FirendWeekRankPresenter_MembersInjector.injectMAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
