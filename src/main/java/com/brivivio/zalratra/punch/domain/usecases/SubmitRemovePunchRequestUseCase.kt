/*
 * Asks the punch repository to remove one punch as a correction request, with an optional comment.
 * On success, punch badge counts are re-fetched and punch activity is refreshed; on failure, the
 * exception is mapped to a domain error.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.PunchCorrectionType

class SubmitRemovePunchRequestUseCase(
    private val badgeCountRepository: BadgeCountRepository,
    private val punchRepository: PunchRepository,
) {

    suspend operator fun invoke(
        punchId: Int,
        comment: String?,
    ): Result<Unit> {

        val result = punchRepository.postTimeCardCorrection(
            correctionType = PunchCorrectionType.RemovePunch.code,
            punchId = punchId,
            requestComment = comment,
        )
        return if (result.isSuccess) {
            // `useCache = false` forces a fresh count, so the badge reflects the newly submitted
            // request.
            badgeCountRepository.fetchBadgeCount(Claim.Punch.claimCodes, useCache = false)
            punchRepository.refreshPunchActivity()
            result
        } else {
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
    }
}
