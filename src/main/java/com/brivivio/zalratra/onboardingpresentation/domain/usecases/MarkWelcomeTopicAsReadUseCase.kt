/*
 * Forwards a topic id to the repository so that topic is recorded as read.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class MarkWelcomeTopicAsReadUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    suspend operator fun invoke(id: String) {
        onboardingRepository.markWelcomeTopicAsRead(id)
    }
}
