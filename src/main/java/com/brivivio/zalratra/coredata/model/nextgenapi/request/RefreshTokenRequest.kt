/*
 * Serializable request body with a refresh token and an optional company id that defaults to null.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi.request

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refreshToken: String,
    val companyId: String? = null,
)
