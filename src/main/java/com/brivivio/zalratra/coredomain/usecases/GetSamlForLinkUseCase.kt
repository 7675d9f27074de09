/*
 * Requests a SAML result for a named deep link from the repository and rewraps the outcome as a
 * domain Result, converting a success with mapToResponse and a failure with mapToErrorResult.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredomain.model.WebDeepLinkRedirectResponse
import com.brivivio.zalratra.coredata.repository.mapToErrorResult
import com.brivivio.zalratra.coredomain.model.mapToResponse

class GetSamlForLinkUseCase(
    private val webDeepLinkRepository: WebDeepLinkRepository
) {
    suspend operator fun invoke(
        deeplinkName: String,
        deeplinkParams: String,
        url: String? = null,
    ): Result<WebDeepLinkRedirectResponse> {
        // fold does not catch, so an exception thrown inside either mapper escapes to the caller
        // instead of becoming a failure.
        return webDeepLinkRepository.getSamlForLink(deeplinkName, deeplinkParams, url).fold(
            onSuccess = { webDeepLinkRedirectEntity -> webDeepLinkRedirectEntity.mapToResponse().let { Result.success(it) } },
            onFailure = { throwable -> throwable.mapToErrorResult().let { Result.failure(it) } }
        )
    }
}
