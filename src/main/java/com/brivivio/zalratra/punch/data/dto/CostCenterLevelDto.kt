/*
 * Cost center level with a required string id; value has no @Json, so its property name is the
 * key.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterLevelDto(
    @Json(name = "id") val id: String,
    val value: CostCenterValueDto?
)
