/*
 * Retrofit declaration of one suspend call that POSTs the credentials request DTO as its body to
 * v1/login/authenticateCredential and parses the response DTO. The @Endpoint annotation chooses
 * NextGen auth and base URL and the Auth retry policy. The @Tag parameters attach per-request tag
 * objects, which OkHttp interceptors can read back by type.
 */
package com.brivivio.zalratra.securityareaimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.repository.ApiLogOverride
import com.brivivio.zalratra.securityareaimpl.data.remote.model.AuthenticateCredentialsRequestDto
import com.brivivio.zalratra.securityareaimpl.data.remote.model.AuthenticateCredentialsResponseDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

internal interface AuthenticateCredentialsApi : LegacyApi {
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Auth,
    )
    @POST("v1/login/authenticateCredential")
    suspend fun authenticateCredentials(
        @Body request: AuthenticateCredentialsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
        @Tag apiLogOverride: ApiLogOverride = ApiLogOverride(
            codes = setOf(400),
            logLevel = LogLevel.Warning
        ),
    ): AuthenticateCredentialsResponseDto
}
