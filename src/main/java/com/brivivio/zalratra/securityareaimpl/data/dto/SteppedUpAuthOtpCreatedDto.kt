/*
 * Response model for a newly created passcode, holding its id and its expiration as the raw string
 * received.
 */
package com.brivivio.zalratra.securityareaimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteppedUpAuthOtpCreatedDto(
    @Json(name = "passcodeId")
    val passcodeId: String,
    @Json(name = "expiration")
    val expiration: String,
)
