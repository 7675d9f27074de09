/*
 * Declares a Retrofit service whose suspend call posts a badge count request to v1/badge and
 * returns the parsed response.
 */
package com.brivivio.zalratra.badgesimpl.remote

import com.brivivio.zalratra.badgesimpl.model.BadgeCountRequestDto
import com.brivivio.zalratra.badgesimpl.model.BadgeCountResponseDto
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface BadgesApi: LegacyApi {

    /**
     * Retrofit attaches logCategory to the request as a tag, so callers that omit it get
     * LogCategory.Core. As a suspend call with a plain body type, a non-2xx reply is thrown as an
     * exception, not returned.
     */
    @TracedRequest(parentTrace = "menu_loading")
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @POST("v1/badge")
    suspend fun getBadgeCounts(
        @Body body: BadgeCountRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Core,
    ): BadgeCountResponseDto

}
