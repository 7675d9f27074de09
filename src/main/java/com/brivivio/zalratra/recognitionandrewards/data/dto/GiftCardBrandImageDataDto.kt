/*
 * Moshi-decoded brand image data: nested image URLs plus an optional background colour.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardBrandImageDataDto(
    @Json(name = "imageUrls") val imageUrls: GiftCardImageUrlsDto,
    @Json(name = "backgroundColor") val backgroundColor: String?,
)
