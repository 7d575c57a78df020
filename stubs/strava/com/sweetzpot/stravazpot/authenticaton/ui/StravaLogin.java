// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// sign-in step is played by StravaLoginActivity, which issues the authorization code itself.
package com.sweetzpot.stravazpot.authenticaton.ui;

import android.content.Context;
import android.content.Intent;

import com.sweetzpot.stravazpot.authenticaton.model.AccessScope;

/** Builds the intent of the sign-in page (StravaLoginActivity). */
public class StravaLogin {
    private final Context context;
    private int clientId;
    private String redirectUri;
    private AccessScope scope = AccessScope.PUBLIC;

    private StravaLogin(Context context) {
        this.context = context;
    }

    public static StravaLogin withContext(Context context) {
        return new StravaLogin(context);
    }

    public StravaLogin withClientID(int clientId) {
        this.clientId = clientId;
        return this;
    }

    public StravaLogin withRedirectURI(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public StravaLogin withAccessScope(AccessScope scope) {
        this.scope = scope;
        return this;
    }

    public Intent makeIntent() {
        return new Intent(context, StravaLoginActivity.class)
                .putExtra(StravaLoginActivity.EXTRA_CLIENT_ID, clientId)
                .putExtra(StravaLoginActivity.EXTRA_REDIRECT_URI, redirectUri)
                .putExtra(StravaLoginActivity.EXTRA_SCOPE, scope.value);
    }
}
