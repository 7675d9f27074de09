package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment

/**
 * isDeduction stays null whenever the DTO carries no flat subtype details.
 */
internal fun RateAdjustmentDto.toFlatDomain(): RateAdjustment.Flat? {
    return RateAdjustment.Flat(
        active = active,
        id = id,
        allowedForEmployeeEntry = allowedForEmployeeEntry,
        description = description,
        type = type.toDomain() ?: return null,
        detCode = detCode,
        isDeduction = flatAdjustmentType?.isDeduction,
    )
}

/**
 * The elvis return inside the argument list exits before construction.
 * costCenterAdjustmentsEnabled is null without piece details.
 */
internal fun RateAdjustmentDto.toPieceDomain(): RateAdjustment.Piece? {
    return RateAdjustment.Piece(
        active = active,
        id = id,
        allowedForEmployeeEntry = allowedForEmployeeEntry,
        description = description,
        type = type.toDomain() ?: return null,
        detCode = detCode,
        costCenterAdjustmentsEnabled = pieceAdjustmentType?.costCenterAdjustmentsEnabled,
    )
}
