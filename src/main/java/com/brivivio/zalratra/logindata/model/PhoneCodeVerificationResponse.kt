/*
 * Carries the server's reply to a submitted phone verification code.
 */
package com.brivivio.zalratra.logindata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so Moshi accepts JSON that omits any key.
 */
@JsonClass(generateAdapter = true)
data class PhoneCodeVerificationResponse(
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "expires")
    val expires: String? = null,
    @Json(name = "attemptsRemaining")
    val attemptsRemaining: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
