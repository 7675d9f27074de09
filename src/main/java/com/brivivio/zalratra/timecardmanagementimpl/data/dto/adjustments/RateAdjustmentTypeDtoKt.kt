/*
 * Maps between the wire enum and the domain adjustment type in both directions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType

internal fun RateAdjustmentTypeDto.toDomain(): RateAdjustmentType? {
    return when (this) {
        RateAdjustmentTypeDto.Flat -> RateAdjustmentType.Flat
        RateAdjustmentTypeDto.Piece -> RateAdjustmentType.Piece
        // Unknown has no domain counterpart, so callers get null and must handle it.
        RateAdjustmentTypeDto.Unknown -> null
    }
}

/**
 * This when has no else branch, so adding a domain type stops compilation here until it is mapped.
 */
internal fun RateAdjustmentType.toData(): RateAdjustmentTypeDto {
    return when (this) {
        RateAdjustmentType.Flat -> RateAdjustmentTypeDto.Flat
        RateAdjustmentType.Piece -> RateAdjustmentTypeDto.Piece
    }
}
