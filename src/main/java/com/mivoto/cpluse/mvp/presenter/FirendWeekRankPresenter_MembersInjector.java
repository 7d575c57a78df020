/*
 * Assigns the four injected fields of a FirendWeekRankPresenter after construction, one static
 * method per field. Each method writes directly into a package-visible field, which is why it sits
 * in the presenter's own package.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FirendWeekRankPresenter_MembersInjector {
  public static void injectMErrorHandler(FirendWeekRankPresenter instance,
      RxErrorHandler mErrorHandler) {
    // A null value is stored as is, leaving the field empty.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(FirendWeekRankPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(FirendWeekRankPresenter instance,
      ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(FirendWeekRankPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
