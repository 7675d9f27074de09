/*
 * Holds helpers that the shift use case filters with: punch types to leave out of a shift, and a
 * response-to-activity mapper.
 */
@file:JvmName("GetCurrentShiftUseCaseKt")

package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse

internal val ignoredActivityTypes = arrayOf(
    PunchType.Transfer,
    PunchType.CallBack
)

const val twelveHoursAsMinutes = 60 * 12

internal fun PunchActivityResponse.mapToPunchActivity(): PunchActivity? {
    // A null punchType returns null before construction, so callers using mapNotNull drop that
    // response.
    return PunchActivity(
        activityDate,
        punchType ?: return null,
    )
}
