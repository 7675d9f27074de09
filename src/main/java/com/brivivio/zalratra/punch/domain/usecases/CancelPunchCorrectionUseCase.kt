/*
 * Cancels a time card correction and, only when that call succeeds, refreshes punch activity, the
 * punch badge counts (bypassing the cache) and the missed punches.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.punch.data.repository.MissedPunchesFetchMode
import com.brivivio.zalratra.punch.data.repository.PunchRepository

class CancelPunchCorrectionUseCase(
    private val punchRepository: PunchRepository,
    private val badgeCountRepository: BadgeCountRepository,
) {
    suspend operator fun invoke(correctionId: Int): Result<Unit> {
        // The cancel result is returned unchanged through also, so the caller never sees whether
        // the three follow-up refreshes, run in order, succeed or fail.
        return punchRepository.cancelTimeCardCorrection(correctionId).also {
            if (it.isSuccess) {
                punchRepository.refreshPunchActivity()
                badgeCountRepository.fetchBadgeCount(Claim.Punch.claimCodes, useCache = false)
                punchRepository.fetchMissedPunches(MissedPunchesFetchMode.Refresh)
            }
        }
    }
}
