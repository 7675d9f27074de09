/*
 * Holds three nullable image URLs for a gift card, one per width, which a generated Moshi adapter
 * decodes.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardImageUrlsDto(
    @Json(name = "width200") val width200: String?,
    @Json(name = "width300") val width300: String?,
    @Json(name = "width1200") val width1200: String?,
)
