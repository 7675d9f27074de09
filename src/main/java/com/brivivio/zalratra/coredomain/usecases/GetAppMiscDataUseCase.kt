/*
 * Fetches miscellaneous app data from the repository, converts it to the domain model with
 * mapToDomain, and remaps any failure through mapToDomainError.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.AppMiscDataRepository
import com.brivivio.zalratra.coredomain.model.AppMiscData
import com.brivivio.zalratra.coredomain.model.mapToDomain
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class GetAppMiscDataUseCase(
    private val appMiscDataRepository: AppMiscDataRepository,
) {
    suspend operator fun invoke(): Result<AppMiscData> {
        val result = appMiscDataRepository.getMiscData().map { it.mapToDomain() }
        // Successes pass through unchanged, and only the exception is replaced.
        return result.exceptionOrNull()
            ?.let { Result.failure(it.mapToDomainError()) }
            ?: result
    }
}
