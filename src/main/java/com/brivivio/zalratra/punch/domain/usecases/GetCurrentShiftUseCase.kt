/*
 * Turns the repository's stream of punch activities into a stream of today's shift state. On each
 * emission it keeps today's entries that have a punch type, drops Transfer and CallBack, and
 * applies filterDuplicatesBy on type. If a clock-in remains, the list and the current instant go
 * to PunchActivityMapper. Otherwise an empty ShiftUi is emitted.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.extensions.filterDuplicatesBy
import com.brivivio.zalratra.base.isToday
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.domain.model.ShiftUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class GetCurrentShiftUseCase(
    private val punchRepository: PunchRepository
) {

    operator fun invoke(): Flow<ShiftUi> {
        return punchRepository.getPunchActivities().map { activityDtoList ->
            val activities = activityDtoList
                .filter { it.applyToDate.isToday() }
                .mapNotNull { it.mapToPunchActivity() }
                .filter { it.type !in ignoredActivityTypes }
                .filterDuplicatesBy { it.type }

            // Without a clock-in today there is no current shift
            if (activities.isEmpty() || activities.none { it.type == PunchTypeCode.ClockIn }) {
                ShiftUi()
            } else {
                // The clock is read again on every emission, so each recomputed shift is measured
                // against the time of that emission.
                val now = Clock.System.now()

                PunchActivityMapper.mapActivitiesToShift(
                    now = now,
                    todayActivities = activities
                )
            }
        }
    }
}

/**
 * Returns null when punchType is missing, so mapNotNull in invoke drops such entries before the
 * type filters run.
 */
private fun PunchActivityResponse.mapToPunchActivity(): PunchActivity? {
    return PunchActivity(
        activityDate,
        punchType ?: return null,
    )
}

private val ignoredActivityTypes = arrayOf(
    PunchTypeCode.Transfer,
    PunchTypeCode.CallBack,
)

const val twelveHoursAsMinutes = 720
