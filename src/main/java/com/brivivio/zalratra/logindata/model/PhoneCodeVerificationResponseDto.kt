/*
 * Serializable verification result; absent JSON keys fall back to false or null defaults.
 */
package com.brivivio.zalratra.logindata.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneCodeVerificationResponseDto(
    val success: Boolean = false,
    val expires: String? = null,
    val attemptsRemaining: Int? = null,
    val message: String? = null
)
