/*
 * Fetches the server time as a bare Long from a caller-supplied URL, without authentication.
 */
package com.brivivio.zalratra.punchimpl.data.remote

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

/**
 * Retrieves the server time.
 */
public interface ServerTimeApi : Api {

    /**
     * Retrieves the current server time from the given [url].
     */
    @GET
    @Endpoint(
        auth = Auth.None,
        baseUrl = BaseUrl.Empty,
        retry = RetryPolicy.Read,
    )
    /**
     * The whole address comes from url, because the base URL is configured as Empty. The raw
     * Retrofit Response lets callers check status and headers before reading the Long body, which
     * may be null on failure.
     */
    suspend fun getServerTime(
        @Url url: String,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): Response<Long>
}
