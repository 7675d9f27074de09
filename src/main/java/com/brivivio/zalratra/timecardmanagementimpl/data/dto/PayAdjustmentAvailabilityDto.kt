/*
 * Serializable pair of flags reporting flat-rate and piece-rate pay adjustment availability.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PayAdjustmentAvailabilityDto(
    val flatRateAvailable: Boolean,
    val pieceRateAvailable: Boolean
)
