/*
 * Fetches a SAML redirect for a knowledge-base deep link, maps the repository response to
 * WebDeepLinkRedirectResponse, and passes any failure through mapToErrorResult.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredata.repository.mapToErrorResult
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.coredomain.model.WebDeepLinkRedirectResponse
import com.brivivio.zalratra.coredomain.model.mapToResponse

class GetSamlForKnowledgeBaseUseCase(
    private val webDeepLinkRepository: WebDeepLinkRepository
) {
    /**
     * Only the key string of the DeepLinkKey is sent. Result.map rethrows anything that
     * mapToResponse throws instead of wrapping it, so such exceptions escape invoke rather than
     * being mapped.
     */
    suspend operator fun invoke(knowledgeBaseDeepLinkKey: DeepLinkKey): Result<WebDeepLinkRedirectResponse> {
        return webDeepLinkRepository.getSamlForLink(knowledgeBaseDeepLinkKey.key)
            .map { it.mapToResponse() }
            .let { result ->
                result.exceptionOrNull()
                    ?.let { Result.failure<WebDeepLinkRedirectResponse>(it.mapToErrorResult()) }
                    ?: result
            }
    }
}
