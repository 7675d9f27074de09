/*
 * Watches the repository's punch activity list and turns the pending correction of the activity
 * matching an event id into a domain model, carrying the original punch's type, time, cost centers
 * and note alongside it.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PendingCorrection
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchCorrectionByEventIdUseCase(
    private val punchRepository: PunchRepository,
) {
    operator fun invoke(eventId: Int): Flow<PendingCorrection?> =
        punchRepository.getPunchActivities().map { punchActivities ->
            // The event id may refer either to the pending correction or to the punch activity itself
            val response = punchActivities.firstOrNull {
                // The first match in list order wins if two activities share the id in either
                // field.
                it.pendingCorrectionId == eventId || it.punchActivityId == eventId
            } ?: return@map null
            // A matched activity that has no pending correction also emits null.
            val correction = response.pendingCorrection ?: return@map null
            correction.mapToDomain(
                originalPunchType = response.punchType,
                originalEventTime = response.originalTime,
                originalCostCenters = response.punch?.costCenters ?: emptyList(),
                originalEmployeeNote = response.punch?.employeeNote,
            )
        }
}
