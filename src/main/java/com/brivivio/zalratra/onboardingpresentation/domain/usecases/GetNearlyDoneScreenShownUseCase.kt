/*
 * Returns the repository's stored nearly-done-screen-shown flag unchanged, as a suspend call that
 * callers invoke like a function.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

class GetNearlyDoneScreenShownUseCase(
    private val repository: OnboardingRepository,
) {
    suspend operator fun invoke(): Boolean {
        return repository.getNearlyDoneScreenShown()
    }
}
