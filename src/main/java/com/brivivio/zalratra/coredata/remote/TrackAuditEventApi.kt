/*
 * Declares one POST that sends a TrackAuditEventRequestDto and returns Unit, so no response body
 * is decoded for the caller.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.TrackAuditEventRequestDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface TrackAuditEventApi : LegacyApi {
    /**
     * Shares auth and base URL with ImageUrlApi but uses the WriteOnlyOnce retry policy, and the
     * Core log category travels as a Retrofit request tag.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    @POST("security/v1/mobile/createAuditEntry")
    suspend fun trackAuditEvent(
        @Body request: TrackAuditEventRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Core,
    )
}
