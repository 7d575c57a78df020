/*
 * Static setters that write FirendWeekRankModel's package-private gson and application fields once
 * the factory has constructed it.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FirendWeekRankModel_MembersInjector {
  public static void injectGson(FirendWeekRankModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FirendWeekRankModel instance, Application application) {
    instance.application = application;
  }
}
