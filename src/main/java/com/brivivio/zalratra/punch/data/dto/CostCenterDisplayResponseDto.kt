/*
 * Holds a cost center's display string; Moshi fails when that key is missing or null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterDisplayResponseDto(
    @Json(name = "displayString") val displayString: String
)
