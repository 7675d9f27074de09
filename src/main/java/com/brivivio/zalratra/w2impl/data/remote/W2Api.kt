/*
 * Retrofit endpoint that posts a dismissed W2 call-to-action to the CTA status path; the
 * repository decides when it is called.
 */
package com.brivivio.zalratra.w2impl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.w2impl.data.dto.RejectTaxPromptRequestDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

internal interface W2Api : LegacyApi {

    /**
     * The annotation selects NextGen auth and base URL and the Read retry policy for this request.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
        type = EndpointType.Default
    )
    @POST("v1/pay/w2CtaStatus")
    suspend fun rejectTaxPrompt(
        @Body requestBody: RejectTaxPromptRequestDto,
        @Tag logCategory: LogCategory = LogCategory.W2
    )
}
