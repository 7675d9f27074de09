/*
 * Holds a level number and its description, both read from required JSON keys by a Moshi-generated
 * adapter.
 */
package com.brivivio.zalratra.costcentersimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterLevelDto(
    @Json(name = "level")
    val level: Int,

    @Json(name = "description")
    val description: String,
)
