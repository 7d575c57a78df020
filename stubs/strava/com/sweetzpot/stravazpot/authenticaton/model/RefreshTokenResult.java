// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.model;

public class RefreshTokenResult {
    private String accessToken, refreshToken, expiresAt;

    public RefreshTokenResult() {
    }

    public RefreshTokenResult(String accessToken, String refreshToken, String expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    /** The new access token (without "Bearer "). */
    public String a() {
        return accessToken;
    }

    /** Sets the refresh token. */
    public void a(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** Sets when the access token expires (epoch seconds). */
    public void b(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** When the access token expires (epoch seconds). */
    public String getExpiresAt() {
        return expiresAt;
    }

    @Override
    public String toString() {
        return "RefreshTokenResult{expiresAt=" + expiresAt + "}";
    }
}
