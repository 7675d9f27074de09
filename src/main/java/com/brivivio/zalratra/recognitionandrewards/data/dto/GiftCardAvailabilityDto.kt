/*
 * Moshi-decoded wrapper around one gift card availability status.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardAvailabilityDto(
    @Json(name = "itemAvailabilityStatus") val itemAvailabilityStatus: GiftCardAvailabilityStatusDto,
)
