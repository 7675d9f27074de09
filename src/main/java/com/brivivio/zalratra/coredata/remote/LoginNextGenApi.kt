/*
 * Retrofit interface for the NextGen login endpoints. It has two token refresh calls that post the
 * same RefreshTokenRequest but decode different DTOs, and a per-company user context lookup. All
 * three return Response, so callers check status codes and error bodies themselves instead of
 * getting an exception on non-2xx replies. They share the RefreshToken retry policy and log
 * category.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.RefreshTokenLiteResponseDto
import com.brivivio.zalratra.coredata.model.UserContextResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface LoginNextGenApi : Api {

    /**
     * Public NextGen auth and base URL plus EndpointType.RefreshToken set the refresh calls apart
     * from userContext, which keeps the default type.
     */
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.RefreshToken,
        type = EndpointType.RefreshToken
    )
    @POST("v1/login/refresh")
    suspend fun refreshToken(
        @Body body: RefreshTokenRequest,
        @Tag logCategory: LogCategory = LogCategory.RefreshToken
    ): Response<LoginResponseDto>

    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.RefreshToken,
        type = EndpointType.RefreshToken
    )
    /**
     * Same body, annotations and tag as refreshToken, so only the path and the decoded
     * RefreshTokenLiteResponseDto differ.
     */
    @POST("v1/login/refreshLite")
    suspend fun refreshTokenLite(
        @Body body: RefreshTokenRequest,
        @Tag logCategory: LogCategory = LogCategory.RefreshToken
    ): Response<RefreshTokenLiteResponseDto>

    /**
     * Uses NextGen rather than NextGenPublic auth and base URL, yet keeps the RefreshToken retry
     * policy.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.RefreshToken,
    )
    /**
     * With includes left at its default, the request URL gets ?includes=all appended.
     */
    @GET("v1/companies/{companyId}/userContext")
    suspend fun userContext(
        @Path("companyId") companyId: String,
        @Query("includes") includes: String = "all",
        @Tag logCategory: LogCategory = LogCategory.RefreshToken
    ): Response<UserContextResponseDto>
}
