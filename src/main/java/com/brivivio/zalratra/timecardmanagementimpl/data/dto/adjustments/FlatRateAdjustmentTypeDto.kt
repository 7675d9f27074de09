/*
 * Serializable flat-rate adjustment type whose single field marks whether it is a deduction.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import kotlinx.serialization.Serializable

@Serializable
internal data class FlatRateAdjustmentTypeDto(
    val isDeduction: Boolean
)
