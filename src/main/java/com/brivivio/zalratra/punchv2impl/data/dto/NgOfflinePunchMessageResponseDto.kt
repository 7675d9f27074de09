/*
 * Moshi-generated adapter for one server message in an offline punch response; every field is
 * nullable and defaults to null, so missing keys decode to null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NgOfflinePunchMessageResponseDto(
    @Json(name = "messageType") val messageTypeId: Int? = null,
    @Json(name = "messageCenterType") val messageCenterType: Int? = null,
    @Json(name = "messageText") val messageText: String? = null
)
