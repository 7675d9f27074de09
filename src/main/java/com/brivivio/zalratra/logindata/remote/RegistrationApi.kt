/*
 * Declares the Retrofit client for a phone-based registration flow: start a phone verification,
 * confirm its code, search for matching user records, then create the account. Every call is a
 * suspending POST with identical Endpoint settings. Each one also tags its request with a
 * LogCategory, which OkHttp interceptors can read back.
 */
package com.brivivio.zalratra.logindata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.logindata.model.IdentityRequestDto
import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationRequestDto
import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationResponseDto
import com.brivivio.zalratra.logindata.model.PhoneRegistrationRequestDto
import com.brivivio.zalratra.logindata.model.PhoneRegistrationResponseDto
import com.brivivio.zalratra.logindata.model.RegistrationUserAccountDto
import com.brivivio.zalratra.logindata.model.RegistrationUserAccountRequestDto
import com.brivivio.zalratra.logindata.model.UserDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface RegistrationApi : Api {

    /**
     * Starts a verification for the number in the body. This path has no id yet, unlike the next
     * call, which addresses an existing verification by its id.
     */
    @POST("security/v2/registration/phoneVerifications")
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    suspend fun verifyCustomerPhone(
        @Body request: PhoneRegistrationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): PhoneRegistrationResponseDto

    /**
     * Retrofit writes verificationId into the {verificationId} segment as text, so an Int of 42
     * yields phoneVerifications/42/verify.
     */
    @POST("security/v2/registration/phoneVerifications/{verificationId}/verify")
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    suspend fun verifyPhoneCode(
        @Path("verificationId") verificationId: Int,
        @Body request: PhoneCodeVerificationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): PhoneCodeVerificationResponseDto

    /**
     * The identity data goes in the request body, not the URL. The reply is decoded as a list,
     * which can be empty when nothing matches.
     */
    @POST("security/v2/registration/search")
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    suspend fun searchEmployee(
        @Body request: IdentityRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): List<UserDto>

    /**
     * Creates the account and returns its DTO, which the repository exposes as a different model
     * type.
     */
    @POST("security/v2/registration/userAccount")
    @Endpoint(
        auth = Auth.NextGenPublic,
        baseUrl = BaseUrl.NextGenPublic,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    suspend fun registerUserAccount(
        @Body request: RegistrationUserAccountRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Authentication,
    ): RegistrationUserAccountDto
}
