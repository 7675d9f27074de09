/*
 * Fetches a SAML link for a named deep link from the remote API and maps it into the redirect
 * response used by the web deep-link flow, returned as a Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.WebDeepLinkRedirectResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSamlLinkDto
import com.brivivio.zalratra.coredata.remote.CommonApi

class WebDeepLinkRepositoryImpl(
    private val commonApi: CommonApi,
) : WebDeepLinkRepository {

    override suspend fun getSamlForLink(
        deeplinkName: String,
        deeplinkParams: String,
        url: String?
    ): Result<WebDeepLinkRedirectResponseDto> {
        // The remote call and the mapping both run inside the apiCall block, so apiCall's handling
        // applies to either step.
        return apiCall {
        val samlLink: CommonSamlLinkDto = commonApi.getSamlLink(deeplinkName, deeplinkParams, url)
        samlLink.mapToWebDeepLinkRedirectResponseDto()
            }
    }

}
