/*
 * Fills the four injected fields of a ContactsFriendPresenter after it has been constructed, with
 * one static setter per field. Each setter writes its argument straight into the field, which
 * works because the fields are not private and the presenter lives in the same package.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ContactsFriendPresenter_MembersInjector {
  public static void injectErrorHandler(ContactsFriendPresenter instance,
      RxErrorHandler errorHandler) {
    // A null argument is stored as is and simply leaves the field empty.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(ContactsFriendPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ContactsFriendPresenter instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ContactsFriendPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
