/*
 * Asks the repository to load the given page of punch activities. Success passes through
 * unchanged, while a failure's throwable is converted with mapToDomainError.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.punch.data.repository.PunchRepository

class LoadMorePunchActivitiesUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(pageNumber: Int): Result<Unit> =
        punchRepository.loadMorePunchActivities(pageNumber)
            .onFailure { throwable -> return Result.failure(throwable.mapToDomainError()) }
}
