/*
 * Static setters that each write one injected dependency into a ChallengeInvitePresenter; each
 * touches a single field, so they can run in any order.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Assigns the presenter's injected fields directly, so those fields stay non-private in this package.
 */
public final class ChallengeInvitePresenter_MembersInjector {
  /**
   * Plain assignment: a later call overwrites the earlier value, and null is stored as given.
   */
  public static void injectMErrorHandler(ChallengeInvitePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(ChallengeInvitePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(ChallengeInvitePresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(ChallengeInvitePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
