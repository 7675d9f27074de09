/*
 * Retrofit interface whose two suspending methods both POST to the same v1/login path and return
 * LoginResponseNextGenDto. They differ only in request body type and in the retry policy and
 * endpoint type named in their Endpoint metadata.
 */
package com.brivivio.zalratra.coredata.remote.nextgenapi

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.request.LoginRequestNextGen
import com.brivivio.zalratra.coredata.model.nextgenapi.request.RefreshTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginNextGenApi : Api {

    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.Auth,
        type = EndpointType.Login
    )
    @POST("v1/login")
    suspend fun login(@Body request: LoginRequestNextGen): LoginResponseNextGenDto

    /**
     * The refresh call shares path and response type with login, so only this metadata and the
     * RefreshTokenRequest body set the two calls apart.
     */
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.RefreshToken,
        type = EndpointType.RefreshToken
    )
    @POST("v1/login")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): LoginResponseNextGenDto
}
