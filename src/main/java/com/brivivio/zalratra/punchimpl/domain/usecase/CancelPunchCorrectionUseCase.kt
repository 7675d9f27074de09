/*
 * Cancels a time card correction through the repository; only on success does it refresh the
 * missed punch count and invalidate cached missed punches and activities, then it returns the
 * cancel result unchanged.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

public class CancelPunchCorrectionUseCase(
    private val punchRepository: PunchRepository
) {

    public suspend operator fun invoke(correctionId: Int): Result<Unit> {
        val result = punchRepository.cancelTimeCardCorrection(correctionId)
        if (result.isSuccess) {
            punchRepository.refreshMissedPunchCount(false)
            punchRepository.invalidateMissedPunches()
            punchRepository.invalidateActivities()
        }
        return result
    }
}
