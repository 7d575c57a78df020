/*
 * Static setters that write ChallengeInviteModel's package-private gson and application fields;
 * callers of newInstance need them to finish wiring.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ChallengeInviteModel_MembersInjector {
  public static void injectGson(ChallengeInviteModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ChallengeInviteModel instance, Application application) {
    instance.application = application;
  }
}
