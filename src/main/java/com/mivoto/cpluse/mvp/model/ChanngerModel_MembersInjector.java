/*
 * Static setters that write ChanngerModel's package-private gson and application fields once the
 * factory has constructed it.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngerModel_MembersInjector {
  public static void injectGson(ChanngerModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngerModel instance, Application application) {
    instance.application = application;
  }
}
