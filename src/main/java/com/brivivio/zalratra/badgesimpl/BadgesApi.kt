/*
 * Declares a suspend Retrofit call that posts badge identifiers to v1/badge and returns the parsed
 * counts and errors.
 */
package com.brivivio.zalratra.badgesimpl

import com.brivivio.zalratra.badgesapi.MenuBadgeCountRequestDto
import com.brivivio.zalratra.badgesapi.MenuBageCountResponseDto
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Badges / Menu Counts API.
 *
 * Fetches badge counts for the given list of badge identifiers.
 */
interface BadgesApi : Api {
    /**
     * Auth, base URL and retry are set through Endpoint rather than Retrofit, and TracedRequest
     * files this call under the menu_loading parent trace.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "menu_loading")
    @POST("v1/badge")
    suspend fun getBadgeCounts(
        @Body body: MenuBadgeCountRequestDto,
    ): MenuBageCountResponseDto
}
