/*
 * Sets the gson and application fields of an existing FriendDataFragmentModel, one static method
 * per field, which its factory calls after construction.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FriendDataFragmentModel_MembersInjector {
  public static void injectGson(FriendDataFragmentModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FriendDataFragmentModel instance,
      Application application) {
    instance.application = application;
  }
}
