// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.api;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Exchanges an authorization code the sign-in page issued for tokens; refresh tokens it issued are kept for RefreshTokenAPI. */
public class AuthenticationAPI {
    static final long LIFETIME_SECONDS = 6 * 3600;
    static final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private static final SecureRandom random = new SecureRandom();

    /**
     * The config is ignored.
     */
    public AuthenticationAPI(AuthenticationConfig config) {
    }

    static String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Codes the sign-in page (StravaLoginActivity) issued and not yet traded, with their client id. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();

    /** Issues an authorization code for the client, as the service's sign-in page does. */
    public static String issueCode(int clientId) {
        String code = newToken();
        codes.put(code, String.valueOf(clientId));
        return code;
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
            // a code is traded once, by the client it was issued to
            if (code == null || !credentials.clientId.equals(codes.remove(code))) throw new IllegalArgumentException("invalid code");
            String refresh = newToken();
            refreshTokens.add(refresh);
            return new LoginResult(newToken(), refresh, System.currentTimeMillis() / 1000 + LIFETIME_SECONDS);
        }
    }
}
