/*
 * Converts a punch activity DTO into the PunchActivityResponse model, turning its two date strings
 * into Instants and mapping each nested punch object through its own mapToResponse.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.PunchActivityResponseDto

fun PunchActivityResponseDto.mapToResponse(): PunchActivityResponse? {

    val activityDateInstant = activityDate?.formatMixedUTCToInstant()
    val applyToDateInstant = applyToDate?.formatMixedUTCToInstant()

    // Both dates are non-null in PunchActivityResponse, so a date that is absent or converts to
    // null makes the whole activity null instead of a partial one.
    if (activityDateInstant == null || applyToDateInstant == null) {
        Logger.info("PunchActivityResponse: property 'activityDate' or 'applyToDate' was null.", LogCategory.Punch)
        return null
    }

    return PunchActivityResponse(
        activityTypeCodeName = activityTypeCodeName,
        activityDate = activityDateInstant,
        applyToDate = applyToDateInstant,
        missedPunch = missedPunch?.mapToResponse(),
        punch = punch?.mapToResponse(),
        addPunch = addPunch?.mapToResponse()
    )
}
