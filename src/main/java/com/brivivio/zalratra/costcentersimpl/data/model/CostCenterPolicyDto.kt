/*
 * Holds two lists of level numbers that a Moshi-generated adapter reads from JSON: the display
 * levels and the transferable levels.
 */
package com.brivivio.zalratra.costcentersimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCenterPolicyDto(
    @Json(name = "displayCostCenterLevels")
    val displayCostCenterLevels: List<Int>,

    @Json(name = "transferableCostCenterLevels")
    val transferableCostCenterLevels: List<Int>,
)
