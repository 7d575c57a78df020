/*
 * Assigns injected Gson and Application directly to a FriendFsListModel's fields; the factory
 * calls both right after building the model.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendFsListModel_MembersInjector {
  public static void injectGson(FriendFsListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendFsListModel instance, Application application) {
    instance.application = application;
  }
}
