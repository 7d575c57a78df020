/*
 * Sets the four injected fields of a FriendDataFragmentPresenter after construction, with one
 * static method per field. Each method assigns its argument directly to the matching
 * package-visible field, which requires this class to share the presenter's package.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendDataFragmentPresenter_MembersInjector {
  public static void injectMErrorHandler(FriendDataFragmentPresenter instance,
      RxErrorHandler mErrorHandler) {
    // The argument is stored unchanged, null included, so an empty provider value leaves the field
    // empty.
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(FriendDataFragmentPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(FriendDataFragmentPresenter instance,
      ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(FriendDataFragmentPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
