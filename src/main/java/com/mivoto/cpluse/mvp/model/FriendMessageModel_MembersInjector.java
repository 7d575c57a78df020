/*
 * Writes the Gson and Application values into an already built FriendMessageModel's fields;
 * FriendMessageModel_Factory invokes each setter after construction.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendMessageModel_MembersInjector {
  public static void injectGson(FriendMessageModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendMessageModel instance, Application application) {
    instance.application = application;
  }
}
