// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.api;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;

/** Trades a refresh token that AuthenticationAPI issued for a new access token and refresh token. */
public class RefreshTokenAPI {
    public RefreshTokenAPI(AuthenticationConfig config) {
    }

    public Request a(AppCredentials credentials) {
        return new Request(credentials);
    }

    public static class Request {
        private final AppCredentials credentials;
        private String refreshToken, grantType;

        Request(AppCredentials credentials) {
            this.credentials = credentials;
        }

        public Request b(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        /** Grant type; only "refresh_token" is answered. */
        public Request a(String grantType) {
            this.grantType = grantType;
            return this;
        }

        public RefreshTokenResult a() {
            // The credentials are never read, so a refresh token is accepted for any client id or
            // secret, unlike the service.
            if (!"refresh_token".equals(grantType) || !AuthenticationAPI.refreshTokens.remove(refreshToken))
                throw new IllegalArgumentException("invalid refresh token");
            String refresh = AuthenticationAPI.newToken();
            AuthenticationAPI.refreshTokens.add(refresh);
            return new RefreshTokenResult(AuthenticationAPI.newToken(), refresh,
                    String.valueOf(System.currentTimeMillis() / 1000 + AuthenticationAPI.LIFETIME_SECONDS));
        }
    }
}
