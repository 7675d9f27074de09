/*
 * Declares a Retrofit suspend call that posts a login request body to v1/login and returns the
 * parsed login response. The custom Endpoint annotation adds the endpoint type, auth mode, base
 * URL and retry policy. The two Tag parameters are attached to the OkHttp request by type rather
 * than sent, so interceptors can read the log category and log override.
 */
package com.brivivio.zalratra.authenticationimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestDto
import com.brivivio.zalratra.coredata.repository.ApiLogOverride
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface LoginApi : Api {

    /**
     * By default the log override pairs status codes 401 and 403 with Warning level; whatever
     * reads the tag decides what that changes.
     */
    @POST("v1/login")
    @Endpoint(type = EndpointType.Login, auth = Auth.NextGenPublic, baseUrl = BaseUrl.NextGenPublic, retry = RetryPolicy.Auth)
    suspend fun login(
        @Body request: LoginRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            setOf(401, 403),
            LogLevel.Warning,
        ),
    ): LoginResponseDto
}
