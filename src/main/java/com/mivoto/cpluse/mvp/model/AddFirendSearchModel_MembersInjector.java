/*
 * Static setters that write the model's package-private gson and application fields after
 * construction, one method per field.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class AddFirendSearchModel_MembersInjector {
  public static void injectGson(AddFirendSearchModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(AddFirendSearchModel instance, Application application) {
    instance.application = application;
  }
}
