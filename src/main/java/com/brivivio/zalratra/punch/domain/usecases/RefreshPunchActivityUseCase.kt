/*
 * Refreshes punch activity through the repository, then re-fetches punch badge counts, bypassing
 * the cache, but only when the refresh succeeded. Any failure is converted to a domain error
 * before being returned.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository

class RefreshPunchActivityUseCase constructor(
    private val badgeCountRepository: BadgeCountRepository,
    private val punchRepository: PunchRepository
) {
    suspend operator fun invoke(
        isInitialRefresh: Boolean = false
    ): Result<Unit> = punchRepository.refreshPunchActivity(isInitialRefresh).also {
        // The badge fetch runs only on success and its result is ignored, so it cannot turn a
        // successful refresh into a failure.
        if(it.isSuccess) badgeCountRepository.fetchBadgeCount(Claim.Punch.claimCodes, useCache = false)
    }.let { result ->
        // Failures are exposed as domain errors
        result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
    }
}
