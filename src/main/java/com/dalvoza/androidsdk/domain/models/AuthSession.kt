/*
 * Token holder for an auth session, where a non-empty apiPassword marks it as legacy.
 */
package com.dalvoza.androidsdk.domain.models

data class AuthSession(
    var accessToken: String?,
    var refreshToken: String?,
    val accessTokenExpiryTime: Long?,
    var apiPassword: String?,
) {
    val isLegacy: Boolean
        get() = !apiPassword.isNullOrEmpty()
    /**
     * Only legacy sessions with a known expiry, compared in epoch milliseconds, can be expired.
     */
    val isLegacyAuthExpired: Boolean
        get() = !(apiPassword.isNullOrEmpty()) && accessTokenExpiryTime != null && System.currentTimeMillis() > accessTokenExpiryTime
}
