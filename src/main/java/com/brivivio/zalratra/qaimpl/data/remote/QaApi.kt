/*
 * Declares one POST that sends a RefreshTokenRequest body to revoke a refresh token, with no
 * response body returned.
 */
package com.brivivio.zalratra.qaimpl.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("ktlint:standard:function-naming")
interface QaApi : LegacyApi {
    /**
     * The SentinetGateway base URL is combined with NextGen auth and the Auth retry policy.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Auth,
        auth = Auth.NextGen,
    )
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments in the base URL.
     */
    @POST("/mobile/v1/login/revocation")
    suspend fun revokeRefreshToken(
        @Body body: RefreshTokenRequest,
    )
}
