/*
 * Deletes a task's signed document through the repository and returns its result, with any failure
 * replaced by its domain-error mapping.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class DeleteDocuSignDocumentUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * A success passes through unchanged.
     */
    suspend operator fun invoke(taskId: String): Result<Unit> =
        onboardingRepository.deleteDocuSignDocument(taskId).let { result ->
            result.exceptionOrNull()?.let { Result.failure<Unit>(it.mapToDomainError()) } ?: result
        }
}
