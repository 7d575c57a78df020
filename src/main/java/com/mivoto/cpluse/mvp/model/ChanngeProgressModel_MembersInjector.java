/*
 * Static setters that write ChanngeProgressModel's package-private gson and application fields
 * once the factory has constructed it.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChanngeProgressModel_MembersInjector {
  public static void injectGson(ChanngeProgressModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChanngeProgressModel instance, Application application) {
    instance.application = application;
  }
}
