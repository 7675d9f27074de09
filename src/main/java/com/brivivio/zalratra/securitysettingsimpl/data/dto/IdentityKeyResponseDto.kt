/*
 * Serializable holder for the one key string an identity lookup returns.
 */
package com.brivivio.zalratra.securitysettingsimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class IdentityKeyResponseDto(
    val key: String,
)
