package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.model.PendingCorrection
import com.brivivio.zalratra.punchv2impl.domain.model.mapToDomain
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPunchCorrectionByEventIdUseCase(private val punchRepository: PunchRepository) {

    /**
     * Emits again each time the activity list changes, so observers track the correction as the
     * list updates.
     */
    operator fun invoke(eventId: Int): Flow<PendingCorrection?> {
        // Map each emitted activity list to the matching pending correction
        return punchRepository.activities.map { activities ->

            // Find the specific activity in the list by its ID
            val matchingActivity = activities.find {
                // The id may be either a pending correction id or a punch activity id; the first
                // activity in list order that matches either one is used.
                it.pendingCorrectionId == eventId ||
                it.punchActivityId == eventId
            }

            val pendingCorrection = matchingActivity?.pendingCorrection

            // Emits null when no activity matches or the matched activity has no pending
            // correction.
            if (matchingActivity == null || pendingCorrection == null) {
                null
            } else {
                // Map the DTO to the Domain model
                pendingCorrection.mapToDomain(
                    matchingActivity.punchType,
                    matchingActivity.originalTime,
                    matchingActivity.punch?.costCenters ?: emptyList(),
                    matchingActivity.punch?.employeeNote
                )
            }
        }
    }
}
