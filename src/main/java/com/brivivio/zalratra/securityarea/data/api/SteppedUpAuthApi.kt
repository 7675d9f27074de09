/*
 * Declares the suspend Retrofit endpoints for stepped-up authentication on the Sentinet gateway. A
 * caller checks whether the step is required, fetches the contact methods, creates a one-time
 * passcode, and then verifies the entered code against that passcode's id. The two GETs use the
 * read retry policy, while the two POSTs use WriteOnlyOnce, because creating a passcode or
 * submitting a code changes server state.
 */
package com.brivivio.zalratra.securityarea.data.api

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

/**
 * The Stepped-Up-Auth APIs
 */
interface SteppedUpAuthApi : Api {
    /**
     * Returns whether Stepped-Up-Auth is required.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
        retry = RetryPolicy.Read,
    )
    @GET("/security/v1/steppedUpAuth/status")
    suspend fun checkSteppedUpAuthRequiredStatus(): SteppedUpAuthRequiredStatusDto

    /**
     * Returns the contact methods available for starting the Stepped-Up-Auth process.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
        retry = RetryPolicy.Read,
    )
    /**
     * allowEmail=true is fixed in the path, so every call also asks for email methods and callers
     * have no way to turn it off.
     */
    @GET("/security/v1/steppedUpAuth/contactMethods?allowEmail=true")
    suspend fun fetchContactMethods(): List<SteppedUpAuthContactMethodDto>

    /**
     * Starts creating a one-time passcode.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * WriteOnlyOnce limits retries here, because a repeated POST could create another passcode.
     */
    @POST("/security/v1/steppedUpAuth/passcodes")
    suspend fun initOtpProcess(@Body requestBody: SteppedUpAuthInitOtpRequestDto): SteppedUpAuthOtpCreatedDto

    /**
     * Verifies the one-time code of the given passcode.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        type = EndpointType.Default,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Retrofit fills {passcodeId} from the argument and URL-encodes it; the result reports whether
     * the code is valid and whether too many attempts were reached.
     */
    @POST("/security/v1/steppedUpAuth/passcodes/{passcodeId}/verifications")
    suspend fun verifyOtpCode(
        @Path("passcodeId")
        passcodeId: String,
        @Body
        requestDto: SteppedUpAuthApiVerifyCodeRequestDto,
    ): SteppedUpAuthVerificationResultDto
}
