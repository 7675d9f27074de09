/*
 * Holds one celebration list response, parsed by a Moshi-generated adapter into immutable values.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is required, and items must be a list even when it has no entries.
 */
@JsonClass(generateAdapter = true)
data class CelebrationResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "items") val items: List<CelebrationResponseItemDto>,
    @Json(name = "source") val source: SourceDto
)
