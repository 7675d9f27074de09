/*
 * Carries the punch-submission reply's message type and message text, parsed by Moshi; either may
 * be null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPunchResponseDto(
    @Json(name = "messageType")
    val messageType: String? = null,
    @Json(name = "messageText")
    val messageText: String? = null
)
