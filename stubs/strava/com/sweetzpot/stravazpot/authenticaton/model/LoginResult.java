// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.model;

public class LoginResult {
    /** A token as sent in the Authorization header: "Bearer <value>". */
    public static class Token {
        private final String value;

        public Token(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "Bearer " + value;
        }
    }

    private final Token refreshToken, accessToken;
    private final long expiresAt;

    public LoginResult(String accessToken, String refreshToken, long expiresAt) {
        this.accessToken = new Token(accessToken);
        this.refreshToken = new Token(refreshToken);
        this.expiresAt = expiresAt;
    }

    /** The refresh token. */
    public Token a() {
        return refreshToken;
    }

    /** When the access token expires (epoch seconds). */
    public long b() {
        return expiresAt;
    }

    /** The access token. */
    public Token c() {
        return accessToken;
    }
}
