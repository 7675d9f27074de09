/*
 * Retrofit suspend calls for the stepped-up authentication flow on the SentinetGateway host and
 * auth. They check whether a step-up is required, list contact methods, create a passcode, and
 * verify a code against a passcode id given in the path. The two GETs use the Read retry policy
 * and the two POSTs use WriteOnlyOnce. Every call tags its request with the Authentication log
 * category unless the caller passes another.
 */
package com.brivivio.zalratra.securityareaimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthApiVerifyCodeRequestDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthContactMethodDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthInitOtpRequestDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthOtpCreatedDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthRequiredStatusDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthVerificationResultDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

internal interface SteppedUpAuthApi : LegacyApi {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default,
    )
    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segment in the base URL is dropped.
     */
    @GET("/security/v1/steppedUpAuth/status")
    suspend fun checkSteppedUpAuthRequiredStatus(
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthRequiredStatusDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default,
    )
    /**
     * The query allowEmail=true is fixed inside the URL string, so every call sends it and callers
     * cannot change or omit it.
     */
    @GET("/security/v1/steppedUpAuth/contactMethods?allowEmail=true")
    suspend fun fetchContactMethods(
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): List<SteppedUpAuthContactMethodDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
        type = EndpointType.Default,
    )
    @POST("/security/v1/steppedUpAuth/passcodes")
    suspend fun initOtpProcess(
        @Body requestBody: SteppedUpAuthInitOtpRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthOtpCreatedDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
        type = EndpointType.Default,
    )
    /**
     * Retrofit substitutes passcodeId into the path URL-encoded by default, so reserved characters
     * such as slashes are escaped and cannot add path segments.
     */
    @POST("/security/v1/steppedUpAuth/passcodes/{passcodeId}/verifications")
    suspend fun verifyOtpCode(
        @Path("passcodeId") passcodeId: String,
        @Body requestDto: SteppedUpAuthApiVerifyCodeRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthVerificationResultDto
}
