/*
 * Declares Retrofit suspend calls that read and accept the e-sign agreement at the same path. Both
 * calls return the same wrapped agreement DTO. Each call also passes a LogCategory as a request
 * tag, defaulting to Onboarding.
 */
package com.brivivio.zalratra.signatureimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.signatureimpl.data.dto.SignatureAgreementResponseDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag

interface SignatureApi : LegacyApi {
    /**
     * This read uses the NextGen auth and base URL with the Read retry policy.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    @GET("v1/common/eSignAgreement")
    suspend fun getSignatureAgreement(
        @Tag logCategory: LogCategory = LogCategory.Onboarding
    ): SignatureAgreementResponseDto

    /**
     * Acceptance is a write, so it takes the Write retry policy while keeping the same auth and
     * base URL.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Write
    )
    /**
     * The POST carries no body parameter, and the returned DTO gives the agreement state after
     * acceptance.
     */
    @POST("v1/common/eSignAgreement")
    suspend fun acceptSignatureAgreement(
        @Tag logCategory: LogCategory = LogCategory.Onboarding
    ): SignatureAgreementResponseDto
}
