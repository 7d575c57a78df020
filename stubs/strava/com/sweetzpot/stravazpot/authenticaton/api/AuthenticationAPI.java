// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.api;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Exchanges an authorization code for tokens; refresh tokens it issued are kept for RefreshTokenAPI. */
public class AuthenticationAPI {
    static final long LIFETIME_SECONDS = 6 * 3600;
    static final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private static final SecureRandom random = new SecureRandom();

    public AuthenticationAPI(AuthenticationConfig config) {
    }

    static String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static void check(AppCredentials credentials) {
        if (credentials.clientSecret == null || credentials.clientSecret.isEmpty())
            throw new IllegalArgumentException("invalid client");
    }

    public Request a(AppCredentials credentials) {
        return new Request(credentials);
    }

    public static class Request {
        private final AppCredentials credentials;
        private String code;

        Request(AppCredentials credentials) {
            this.credentials = credentials;
        }

        public Request a(String code) {
            this.code = code;
            return this;
        }

        public LoginResult a() {
            check(credentials);
            if (code == null || code.isEmpty()) throw new IllegalArgumentException("invalid code");
            String refresh = newToken();
            refreshTokens.add(refresh);
            return new LoginResult(newToken(), refresh, System.currentTimeMillis() / 1000 + LIFETIME_SECONDS);
        }
    }
}
