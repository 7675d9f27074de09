/*
 * Suspend lookup for a named deeplink that returns a Result holding the redirect DTO; params
 * default to empty and url to null.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.WebDeepLinkRedirectResponseDto

interface WebDeepLinkRepository {
    suspend fun getSamlForLink(
        deeplinkName: String,
        deeplinkParams: String = "",
        url: String? = null,
    ): Result<WebDeepLinkRedirectResponseDto>
}
