package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The punch's cost-center codes, "/"-separated, sent as the labor level values.
 */
@JsonClass(generateAdapter = true)
data class LaborLevelInfoRequestDto(
    @Json(name = "values") val formattedCostCenters: String? = null,
)
