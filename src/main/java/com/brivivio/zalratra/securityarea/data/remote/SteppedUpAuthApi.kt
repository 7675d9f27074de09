/*
 * Declares the stepped-up authentication calls to the Sentinet gateway: checking whether
 * stepped-up authentication is required, listing contact methods, creating a one-time passcode and
 * verifying a code for it. All four share the same base URL, auth and default endpoint type. Each
 * tags its request with a log category that defaults to Authentication. The two GETs use the Read
 * retry policy and the two POSTs use WriteOnlyOnce. Verification addresses a passcode by id under
 * the same passcodes path that initOtpProcess posts to.
 */
package com.brivivio.zalratra.securityarea.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthApiVerifyCodeRequestDto
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthContactMethodDto
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthInitOtpRequestDto
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthOtpCreatedDto
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthRequiredStatusDto
import com.brivivio.zalratra.securityarea.data.dto.SteppedUpAuthVerificationResultDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * API for SUA related calls.
 * Using a different url (gateway)
 */
internal interface SteppedUpAuthApi : Api {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL, and
     * every path in this interface does the same.
     */
    @GET("/security/v1/steppedUpAuth/status")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
    )
    suspend fun checkSteppedUpAuthRequiredStatus(
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthRequiredStatusDto

    /**
     * allowEmail=true is fixed in the path, so every call sends it.
     */
    @GET("/security/v1/steppedUpAuth/contactMethods?allowEmail=true")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
    )
    suspend fun fetchContactMethods(
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): List<SteppedUpAuthContactMethodDto>

    @POST("/security/v1/steppedUpAuth/passcodes")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
    )
    suspend fun initOtpProcess(
        @Body requestBody: SteppedUpAuthInitOtpRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthOtpCreatedDto

    @POST("/security/v1/steppedUpAuth/passcodes/{passcodeId}/verifications")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
    )
    /**
     * passcodeId is filled into the path segment, while the code itself goes in the body.
     */
    suspend fun verifyOtpCode(
        @Path("passcodeId") passcodeId: String,
        @Body requestDto: SteppedUpAuthApiVerifyCodeRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): SteppedUpAuthVerificationResultDto
}
