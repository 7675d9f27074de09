/*
 * Serializable punch option holding its punch type, flags for default, recommended, required note
 * and cost center selection, and the cost center ids.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PunchActionDto(
    val punchType: PunchTypeDto,
    val allowCostCenterSelection: Boolean,
    val isDefault: Boolean,
    val isRecommended: Boolean,
    val requireNote: Boolean,
    @SerialName("costCenters")
    val costCenterIds: List<String>?,
)
