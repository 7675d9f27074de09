/*
 * Fetches a server time as a Long from an absolute URL passed on each call, with no auth and an
 * empty base URL.
 */
package com.brivivio.zalratra.punchv2impl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Tag
import retrofit2.http.Url

interface ServerTimeApi : Api {
    /**
     * Response<Long> keeps the status and headers visible and does not throw on a non-2xx reply.
     */
    @Endpoint(auth = Auth.None, baseUrl = BaseUrl.Empty, retry = RetryPolicy.Read)
    @GET
    suspend fun getServerTime(@Url url: String, @Tag logCategory: LogCategory = LogCategory.PunchV2): Response<Long>
}
