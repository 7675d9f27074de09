package com.dalvoza.androidsdk.domain;

import com.dalvoza.androidsdk.domain.models.AuthSession;

/**
 * The session of the signed-in user while the process lives, and how long before its expiry a
 * token already counts as expired (tokenExpiryOffset, in milliseconds).
 */
public final class AuthInfo {

    public static volatile AuthSession authSession = null;

    public static volatile long tokenExpiryOffset = 0L;

    private AuthInfo() {
    }

    public static AuthSession getAuthSession() {
        return authSession;
    }

    public static void setAuthSession(AuthSession session) {
        authSession = session;
    }

    public static long getTokenExpiryOffset() {
        return tokenExpiryOffset;
    }

    public static void setTokenExpiryOffset(long offset) {
        tokenExpiryOffset = offset;
    }
}
