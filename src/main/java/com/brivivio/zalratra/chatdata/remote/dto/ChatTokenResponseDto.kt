/*
 * A Moshi-generated adapter reads this token object, and mapToResponse copies all three fields,
 * validUntil included, unchanged.
 */
package com.brivivio.zalratra.chatdata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatTokenResponseDto(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "canEdit")
    val canEdit: Boolean,
    @Json(name = "validUntil")
    val validUntil: Long
)
