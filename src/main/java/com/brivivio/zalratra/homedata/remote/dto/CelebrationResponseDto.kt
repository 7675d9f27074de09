/*
 * Moshi shape of a celebrations block with order, items and source. None of them is nullable, so
 * the generated adapter rejects JSON that lacks any of them.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CelebrationResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "items") val items: List<CelebrationResponseItemDto>,
    @Json(name = "source") val source: Source,
)
