/*
 * Moshi response model of an adjustment type; any absent JSON key leaves its field null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustmentTypeResponseDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "rateType") val rateType: String? = null
)
