package com.brivivio.zalratra.logindata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.logindata.model.UpdateUserAcknowledgementDto
import retrofit2.http.POST

interface TermsAndConditionsApi : Api {
    /**
     * Accepts company's Terms and Conditions of employee.
     * Response will be sent status as true if end point was successful.
     * */
    @Endpoint(
        baseUrl = BaseUrl.NextGen,
        auth = Auth.NextGen,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Takes no arguments, so the POST carries no body; the outcome is read from data.success.
     */
    @POST("v1/login/updateAcknowledgement")
    suspend fun updateUserAcknowledgement(): UpdateUserAcknowledgementDto
}
