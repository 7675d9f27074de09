package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Fetches welcome topics (onboarding tasks) for a specific event.
 */
class FetchWelcomeTopicsUseCase(
    private val repository: OnboardingRepository,
) {
    /**
     * Only success or failure comes back; forceRefresh goes to the repository unchanged.
     */
    suspend operator fun invoke(eventId: String, forceRefresh: Boolean): Result<Unit> {
        return repository.fetchWelcomeTopics(eventId, forceRefresh)
    }
}
