/*
 * Fills the gson and application fields of a constructed PersoalFriendListFragmentModel through
 * two static setters, which PersoalFriendListFragmentModel_Factory calls right after the
 * constructor.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class PersoalFriendListFragmentModel_MembersInjector {
  public static void injectGson(PersoalFriendListFragmentModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PersoalFriendListFragmentModel instance,
      Application application) {
    instance.application = application;
  }
}
