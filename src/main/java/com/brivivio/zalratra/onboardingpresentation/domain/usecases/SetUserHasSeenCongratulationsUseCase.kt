/*
 * Records through the repository, keyed by person id, that the current session's person has seen
 * the congratulations.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class SetUserHasSeenCongratulationsUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    suspend operator fun invoke() {
        // Without a session there is no person id, so the call does nothing.
        val userSession = getUserSessionUseCase() ?: return
        onboardingRepository.setUserHasSeenCongratulations(userSession.personId)
    }
}
