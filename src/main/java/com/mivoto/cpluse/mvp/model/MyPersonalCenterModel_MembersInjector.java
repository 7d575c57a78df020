/*
 * Directly assigns the injected Gson and Application to a MyPersonalCenterModel that already
 * exists, as MyPersonalCenterModel_Factory does after calling the constructor.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class MyPersonalCenterModel_MembersInjector {
  public static void injectGson(MyPersonalCenterModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(MyPersonalCenterModel instance, Application application) {
    instance.application = application;
  }
}
