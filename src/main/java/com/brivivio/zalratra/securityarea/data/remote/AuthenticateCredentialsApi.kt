/*
 * Declares the Retrofit call that posts company, user name and password as JSON and returns an
 * authentication result, using the NextGen base URL, the Auth retry policy and NextGen auth.
 */
package com.brivivio.zalratra.securityarea.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.securityarea.data.remote.model.AuthenticateCredentialsRequestDto
import com.brivivio.zalratra.securityarea.data.remote.model.AuthenticateCredentialsResponseDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

internal interface AuthenticateCredentialsApi : Api {
    /**
     * Has no leading slash, so Retrofit resolves this path relative to the base URL's own path
     * rather than from the host root.
     */
    @POST("v1/login/authenticateCredential")
    @Endpoint(
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Auth,
        auth = Auth.NextGen,
    )
    suspend fun authenticateCredentials(
        @Body request: AuthenticateCredentialsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): AuthenticateCredentialsResponseDto
}
