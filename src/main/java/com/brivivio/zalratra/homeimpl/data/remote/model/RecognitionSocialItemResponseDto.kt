/*
 * Moshi's generated adapter parses a type and item id pair, and both keys must be present and
 * non-null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionSocialItemResponseDto(
    @Json(name = "type") val type: String,
    @Json(name = "itemId") val itemId: String,
)
