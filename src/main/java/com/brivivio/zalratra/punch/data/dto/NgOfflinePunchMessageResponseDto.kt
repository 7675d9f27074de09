package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields default to null, so missing keys still decode.
 */
@JsonClass(generateAdapter = true)
data class NgOfflinePunchMessageResponseDto(
    @Json(name = "messageType") val messageTypeId: Int? = null,
    @Json(name = "messageCenterType") val messageCenterType: Int? = null,
    @Json(name = "messageText") val messageText: String? = null,
)
