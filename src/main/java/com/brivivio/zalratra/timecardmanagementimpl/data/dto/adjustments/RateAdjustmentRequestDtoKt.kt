/*
 * Converts domain adjustment submit data into the request DTO, putting the single amount into
 * whichever amount field matches the adjustment type.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import kotlinx.datetime.atTime

internal fun AdjustmentSubmitData.toDto(): RateAdjustmentRequestDto {
    // The date is sent as midnight of that day through the shared format helper. For Flat,
    // amountValue goes into flatRateAmount and pieceRateUnits stays null; Piece is the reverse.
    return RateAdjustmentRequestDto(
        adjustmentTypeId = typeId,
        relativeDate = date.atTime(0, 0).format(),
        notes = note,
        flatRateAmount = amountValue.takeIf { type == RateAdjustmentType.Flat },
        pieceRateUnits = amountValue.takeIf { type == RateAdjustmentType.Piece },
        costCenterIds = costCenterIds,
        supervisorApproved = supervisorApproved,
    )
}
