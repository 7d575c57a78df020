/*
 * Holds two static setters that place Gson and Application into a constructed MyFriendModel;
 * MyFriendModel_Factory calls them in that order.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class MyFriendModel_MembersInjector {
  public static void injectGson(MyFriendModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(MyFriendModel instance, Application application) {
    instance.application = application;
  }
}
