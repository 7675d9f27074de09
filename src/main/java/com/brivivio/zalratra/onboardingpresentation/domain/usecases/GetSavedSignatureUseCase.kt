/*
 * Exposes the signed-in person's saved signature as a flow, reading it from the onboarding
 * repository each time the user session flow emits a new session.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class GetSavedSignatureUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<Base64Signature?> {
        // Each new session cancels collection of the previous person's signature flow, so stale
        // signatures stop arriving; a null session or personId emits a single null.
        return getUserSessionUseCase
            .userSessionFlow
            .transformLatest { session ->
                emitAll(
                    session?.personId?.let {
                        onboardingRepository.getSavedSignature(it)
                    } ?: flowOf(null)
                )
            }
    }
}
