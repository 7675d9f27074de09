/*
 * Moshi-read summary of a session, with an id, an optional title and a required numeric updatedAt.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantSessionHistoryDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "updatedAt") val updatedAt: Long
)
