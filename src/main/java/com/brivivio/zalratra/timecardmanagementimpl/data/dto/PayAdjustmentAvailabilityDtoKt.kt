/*
 * Converts the availability transfer object to its domain model, copying both flags unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability

fun PayAdjustmentAvailabilityDto.toDomain() = PayAdjustmentAvailability(
    flatRateAvailable = flatRateAvailable, pieceRateAvailable = pieceRateAvailable
)
