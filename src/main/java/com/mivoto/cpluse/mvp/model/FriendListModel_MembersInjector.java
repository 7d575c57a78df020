/*
 * Static setters that write Gson and Application into a constructed FriendListModel, used by
 * FriendListModel_Factory once the constructor has returned.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendListModel_MembersInjector {
  public static void injectGson(FriendListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendListModel instance, Application application) {
    instance.application = application;
  }
}
