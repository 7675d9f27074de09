/*
 * Submits an event by id through the repository and returns the repository's Result.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class SubmitEventUseCase(private val onboardingRepository: OnboardingRepository) {
    suspend operator fun invoke(eventId: String): Result<Unit> {
        val onboardingEventData = onboardingRepository.submitEvent(eventId = eventId)

        // onFailure is inline, so this return leaves invoke with the exception mapped to a domain
        // error, while a success falls through and returns the original Result.
        return onboardingEventData.onFailure { exception ->
            return Result.failure(exception.mapToDomainError())
        }
    }
}
