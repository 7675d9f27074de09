/*
 * Turns a raw punch activity DTO into a PunchActivityResponse and ranks punch types, which
 * PunchActivityResponse.compareTo uses to order activities sharing one activityDate.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActivityResponseDto

internal fun PunchActivityResponseDto.mapToResponse(): PunchActivityResponse? {
    val activityDate = this.activityDate?.parseMixedUTCToInstant()
    val applyToDate = this.applyToDate?.parseMixedUTCToInstant()

    // PunchActivityResponse needs both Instants, so the DTO maps only when both exist; otherwise
    // the gap is logged and null returned.
    return if (activityDate != null && applyToDate != null) {
        PunchActivityResponse(
            activityTypeCodeName = this.activityTypeCodeName,
            activityDate = activityDate,
            applyToDate = applyToDate,
            missedPunch = this.missedPunch?.mapToResponse(),
            punch = this.punch?.mapToResponse(),
            addPunch = this.addPunch?.mapToResponse(),
        )
    } else {
        Logger.info(
            message = "PunchActivityResponse: property 'activityDate' or " +
                "'applyToDate' was null.",
            category = LogCategory.PunchV2,
        )
        null
    }
}

/**
 * Null ranks last at 12. compareTo compares the other's rank to this one's, so at equal instants
 * ClockOut (9) sorts before ClockIn (0).
 */
internal fun getOrder(order: PunchType?) = when (order) {
    PunchType.ClockIn -> 0
    PunchType.ClockInTransfer -> 1
    PunchType.StartBreak -> 2
    PunchType.EndBreak -> 3
    PunchType.EndBreakTransfer -> 4
    PunchType.StartLunch -> 5
    PunchType.EndLunch -> 6
    PunchType.EndLunchTransfer -> 7
    PunchType.Transfer -> 8
    PunchType.ClockOut -> 9
    PunchType.CallBack -> 10
    PunchType.Unknown -> 11
    null -> 12
}
