/*
 * Moshi's generated adapter parses a recognition section with its order, an optional add-button
 * flag and optional recognition item DTOs.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionsResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "showAddButton") val showAddButton: Boolean?,
    @Json(name = "items") val items: List<RecognitionItemResponseDto>?,
)
