/*
 * Moshi-read description of a source, where id, type, title and url are required and pages and
 * resourceId may be absent or null.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantSourceDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: SourceTypeDto,
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String,
    @Json(name = "pages") val pages: List<Int>?,
    @Json(name = "resourceId") val resourceId: String?
)
