/*
 * Moshi model pairing a resource id with its nested source, both required in JSON.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentResourceDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "source")
    val source: SourceDto,
)
