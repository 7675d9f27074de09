/*
 * Fetches a server time value as a nullable Long from a full URL given per call, with no auth and
 * an empty base URL.
 */
package com.brivivio.zalratra.punch.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ServerTimeApi : Api {

    @Endpoint(
        auth = Auth.None,
        baseUrl = BaseUrl.Empty,
        retry = RetryPolicy.Read
    )
    /**
     * The Response wrapper keeps the HTTP status visible, so callers check both the status and a
     * possibly null body.
     */
    @GET
    suspend fun getServerTime(@Url url: String): Response<Long?>
}
