/*
 * Request body carrying the one-time code, sent by Moshi under the JSON key Pin.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthApiVerifyCodeRequestDto(
    @Json(name = "Pin")
    val otpCode: String
)
