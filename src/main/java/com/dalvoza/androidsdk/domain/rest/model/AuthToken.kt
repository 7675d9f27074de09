package com.dalvoza.androidsdk.domain.rest.model

/**
 * The account server's token response. Property names follow the JSON; expires_in is in seconds.
 */
data class AuthToken(
    val access_token: String?,
    val refresh_token: String?,
    val token_type: String?,
    val expires_in: Int,
)
