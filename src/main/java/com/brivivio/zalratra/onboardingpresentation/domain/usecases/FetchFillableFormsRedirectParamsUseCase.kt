/*
 * Requests redirect parameters for a fillable-forms document job from the onboarding repository
 * and returns them as one string. The request carries the job id, a fresh session id and the
 * shared return URL, and repository failures pass through unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormRedirectRequestDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import java.util.UUID

class FetchFillableFormsRedirectParamsUseCase(
    private val onboardingRepository: OnboardingRepository,
) {

    suspend operator fun invoke(documentJobId: String): Result<String> {
        // A new random UUID is made on each call, so each request sends its own session id.
        val requestId = UUID.randomUUID().toString()
        val requestDto = FillableFormRedirectRequestDto(
            documentJobId = documentJobId,
            sessionId = requestId,
            onboardingReturnUrl = onboardingReturnUrl,
        )

        // Token and cookie are handed on as one comma-separated value.
        return onboardingRepository.fetchFillableFormsRedirectParams(requestDto)
            .map { response ->
                "${response.jwtToken},${response.sessionCookie}"
            }
    }
}
