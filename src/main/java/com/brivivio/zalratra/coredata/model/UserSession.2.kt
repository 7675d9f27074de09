package com.brivivio.zalratra.coredata.model

const val LEGACY_IDP_AUTHORIZATION_PLACEHOLDER = "LegacyIdpAuthorizationPlaceholder"

/**
 * Returns at most the first 10 characters plus "...", or null when there is no session or the
 * token is blank; "abcdefghijklmn" logs as "abcdefghij...".
 */
fun UserSession?.getRefreshTokenForLogger(): String? =
    this?.refreshToken?.takeIf { it.isNotBlank() }?.take(10)?.plus("...")
