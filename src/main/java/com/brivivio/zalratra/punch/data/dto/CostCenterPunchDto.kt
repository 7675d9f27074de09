/*
 * Cost center selection for a punch, sent or read as a required list of levels.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterPunchDto(
    @Json(name = "levels") val levels: List<CostCenterLevelDto>
)
