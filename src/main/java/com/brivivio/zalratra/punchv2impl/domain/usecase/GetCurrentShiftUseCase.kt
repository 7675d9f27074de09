/*
 * Builds today's shift as a flow. Each activity list from the repository is narrowed to entries
 * whose applyToDate is today's local date. Those entries are converted to punch activities, and
 * ignored types and duplicate types are removed. The result goes to PunchActivityMapper together
 * with the current instant. Without a ClockIn among them, an empty ShiftUi is emitted instead.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.filterDuplicatesBy
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.ShiftUi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCurrentShiftUseCase(
    private val punchRepository: PunchRepository,
    private val timeProvider: TimeProvider,
) {
    operator fun invoke(): Flow<ShiftUi> = punchRepository.activities
        .map { activities ->
            val today = timeProvider.getLocalDate()
            activities
                .filter { it.applyToDate.toLocalDate() == today }
                .mapNotNull { it.mapToPunchActivity() }
                .filterNot { it.type in ignoredActivityTypes }
                .filterDuplicatesBy { it.type }
                .let { activitiesList ->
                    if (activitiesList.any { it.type == PunchType.ClockIn }) {
                        PunchActivityMapper.mapActivitiesToShift(timeProvider.getInstant(), activitiesList)
                    } else {
                        // Don't attempt to map if there aren't any activities for a full shift
                        ShiftUi()
                    }
                }
        }
}
