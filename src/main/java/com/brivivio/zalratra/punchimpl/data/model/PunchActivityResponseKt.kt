/*
 * Converts a transfer object into PunchActivityResponse, dropping it when either date is missing,
 * and supplies the within-day rank that compareTo uses for sorting.
 */
@file:JvmName("PunchActivityResponseKt")

package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.dto.PunchActivityResponseDto

fun PunchActivityResponseDto.mapToResponse(): PunchActivityResponse? {
    val activityDate = activityDate?.parseMixedUTCToInstant()
    val applyToDate = applyToDate?.parseMixedUTCToInstant()

    // PunchActivityResponse requires both dates, so a record lacking either one is logged and
    // mapped to null. pendingPunch is not passed and keeps its default of null.
    return if (activityDate != null && applyToDate != null) {
        PunchActivityResponse(
            activityTypeCodeName = activityTypeCodeName,
            activityDate = activityDate,
            applyToDate = applyToDate,
            missedPunch = missedPunch?.mapToResponse(),
            punch = punch?.mapToResponse(),
            addPunch = addPunch?.mapToResponse(),
        )
    } else {
        Logger.info("PunchActivityResponse: property 'activityDate' or 'applyToDate' was null.", LogCategory.Punch)
        null
    }
}

/**
 * Unknown (11) and null (12) get the highest ranks, so compareTo places them first among entries
 * with the same date.
 */
internal fun PunchType?.getOrder() = when (this) {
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
