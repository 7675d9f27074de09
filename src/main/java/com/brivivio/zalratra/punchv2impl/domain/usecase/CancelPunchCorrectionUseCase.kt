/*
 * Cancels a time-card correction by id and, only when that succeeds, refreshes and invalidates
 * cached punch data.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class CancelPunchCorrectionUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(correctionId: Int): Result<Unit> {
        return punchRepository.cancelTimeCardCorrection(correctionId)
            .onSuccess {
                punchRepository.refreshMissedPunchCount(false)
                punchRepository.invalidateMissedPunches()
                punchRepository.invalidateActivities()
            }
    }
}
