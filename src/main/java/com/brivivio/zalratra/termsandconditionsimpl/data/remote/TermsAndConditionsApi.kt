/*
 * Declares the Retrofit POST call that records the user's acknowledgement. It sends no body or
 * parameters and returns the response envelope.
 */
package com.brivivio.zalratra.termsandconditionsimpl.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.termsandconditionsimpl.data.model.UpdateUserAcknowledgementDto
import retrofit2.http.POST

interface TermsAndConditionsApi: Api {
    /**
     * The Endpoint annotation picks NextGen auth, the NextGen base URL and the WriteOnlyOnce retry
     * policy for this write call.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.WriteOnlyOnce)
    @POST("v1/login/updateAcknowledgement")
    suspend fun updateUserAcknowledgement(): UpdateUserAcknowledgementDto
}
