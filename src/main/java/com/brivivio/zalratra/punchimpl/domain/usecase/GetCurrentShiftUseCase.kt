package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.filterDuplicatesBy
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.PunchActivityResponse
import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.LocalDate

class GetCurrentShiftUseCase(
    private val punchRepository: PunchRepository,
    private val timeProvider: TimeProvider
) {

    /**
     * Read on each use, so an instance kept past midnight filters by the new date.
     */
    private val today: LocalDate get() = timeProvider.getLocalDate()

    /**
     * Builds the current shift from the punch activities that transpired today.
     */
    operator fun invoke(): Flow<ShiftUi> {
        // Each emission keeps only today's activities, drops responses without a punch type and
        // ignored types, then removes duplicates by type.
        return punchRepository.getActivities().map { list: List<PunchActivityResponse> ->
            val relevantActivities = list.filter { activity ->
                activity.applyToDate.toLocalDate() == today
            }.mapNotNull { response: PunchActivityResponse ->
                response.mapToPunchActivity()
            }.filter { punchActivity ->
                punchActivity.type !in ignoredActivityTypes
            }.filterDuplicatesBy { punchActivity ->
                punchActivity.type
            }
            // A shift only exists once the employee has clocked in today
            if (relevantActivities.isNotEmpty() && relevantActivities.any { it.type == PunchType.ClockIn }) {
                // The current instant is read on each emission, like the date above.
                PunchActivityMapper.mapActivitiesToShift(
                    timeProvider.getInstant(),
                    relevantActivities
                )
            } else {
                // An empty shift is emitted when nothing qualifies or nobody clocked in today.
                ShiftUi()
            }
        }
    }
}
