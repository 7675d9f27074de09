/*
 * Records through the onboarding repository whether the nearly-done screen was shown.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class SaveNearlyDoneScreenShownUseCase(private val repository: OnboardingRepository) {
    /**
     * Passes the flag through unchanged and suspends until the repository's save call returns.
     */
    suspend operator fun invoke(value: Boolean) {
        repository.saveNearlyDoneScreenShown(value)
    }
}
