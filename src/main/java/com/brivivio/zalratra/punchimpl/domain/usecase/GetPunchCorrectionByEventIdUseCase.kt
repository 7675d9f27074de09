/*
 * Watches the repository's activity list and, on every update, turns the first record whose
 * pending correction ID or punch activity ID equals the given event ID into a domain
 * PendingCorrection, filling in the punch type, original time, cost centers and note that the
 * correction replaces.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.model.PendingCorrection
import com.brivivio.zalratra.punchimpl.domain.model.mapToDomain
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchCorrectionByEventIdUseCase(
    private val punchRepository: PunchRepository
) {
    operator fun invoke(eventId: Int): Flow<PendingCorrection?> {
        return punchRepository.getActivities()
            .map { records ->
                // The event ID may match either the pending correction ID or the punch activity ID
                val record = records.find { it.pendingCorrectionId == eventId || it.punchActivityId == eventId }

                // Emits null when no record matches or the matching record has no pending
                // correction; if a record has no punch, its cost centers become an empty list and
                // its note becomes null.
                val correction = record?.pendingCorrection ?: return@map null

                correction.mapToDomain(
                    originalPunchType = record.punchType,
                    originalEventTime = record.originalTime,
                    originalCostCenters = record.punch?.costCenters ?: emptyList(),
                    originalEmployeeNote = record.punch?.employeeNote
                )
            }
    }
}
