/*
 * Holds one adjustment type for kotlinx serialization; id is required, while description and rate
 * type may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import kotlinx.serialization.Serializable

@Serializable
internal data class AdjustmentTypeDto(
    val id: String,
    val description: String?,
    val type: RateAdjustmentTypeDto?,
)
