/*
 * Records through the repository that the given session's person is in onboarding, passing on only
 * the person id.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.session.domain.model.UserSession

class SetUserIsInOnboardingUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(userSession: UserSession) {
        onboardingRepository.setUserIsInOnboarding(userSession.personId)
    }
}
