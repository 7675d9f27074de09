/*
 * Serializable transfer shape for a rate adjustment: shared fields, plus optional flat or piece
 * subtype details that default to null when absent from input.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import kotlinx.serialization.Serializable

@Serializable
internal data class RateAdjustmentDto(
    val active: Boolean,
    val id: String,
    val allowedForEmployeeEntry: Boolean,
    val description: String,
    val type: RateAdjustmentTypeDto,
    val detCode: String,
    val flatAdjustmentType: FlatRateAdjustmentTypeDto? = null,
    val pieceAdjustmentType: PieceRateAdjustmentTypeDto? = null,
)
