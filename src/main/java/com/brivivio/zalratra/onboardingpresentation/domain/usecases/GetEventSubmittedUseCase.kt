/*
 * Passes the repository's event-submitted flag flow straight through, with no filtering or
 * mapping.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

import kotlinx.coroutines.flow.Flow

data class GetEventSubmittedUseCase(private val repository: OnboardingRepository) {
  operator fun invoke(): Flow<Boolean> {
    return repository.eventSubmitted
  }
}
