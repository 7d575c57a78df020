/*
 * Static setters that write FirendFsSearchModel's package-private gson and application fields once
 * the factory has constructed it.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FirendFsSearchModel_MembersInjector {
  public static void injectGson(FirendFsSearchModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FirendFsSearchModel instance, Application application) {
    instance.application = application;
  }
}
