/*
 * Shared helpers for building the current shift: the punch types it leaves out, and conversion of
 * a response into a PunchActivity.
 */
@file:JvmName("GetCurrentShiftUseCaseKt")

package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.PunchActivityResponse

const val twelveHoursAsMinutes = 720

/**
 * Activity types left out of the current shift.
 */
internal val ignoredActivityTypes = arrayOf(
    PunchType.Transfer,
    PunchType.CallBack,
)

/**
 * Yields null when punchType is null, so the mapNotNull in GetCurrentShiftUseCase drops such
 * responses.
 */
internal fun PunchActivityResponse.mapToPunchActivity() = punchType?.let { punchType ->
    PunchActivity(
        activityDate = activityDate,
        type = punchType,
    )
}
