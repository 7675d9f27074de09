/*
 * Fetches DocuSign parameters for a task and role and converts the payload to the domain model.
 * Any failure is replaced with its domain error.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.DocuSignParameters

class FetchDocuSignParamsUseCase(private val onboardingRepository: OnboardingRepository) {
    /**
     * A null payload throws from checkNotNull inside mapCatching, so it becomes a failure and is
     * also mapped below.
     */
    suspend operator fun invoke(
        taskId: String,
        role: String,
    ): Result<DocuSignParameters> = onboardingRepository
        .fetchDocuSignParams(taskId, role)
        .mapCatching { checkNotNull(it).toDomain() }
        .let { result ->
            // Failures are mapped to domain errors
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }
}
