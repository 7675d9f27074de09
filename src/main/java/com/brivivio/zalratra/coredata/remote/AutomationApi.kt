/*
 * Declares a single Retrofit POST to automation/initialize that sends the request object as the
 * body and returns the raw Response, so callers read the status code and body themselves.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.AutomationDto
import com.brivivio.zalratra.coredata.model.AutomationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Returning Response rather than the bare DTO means a non-2xx reply comes back as a value instead
 * of a thrown exception, so callers must check isSuccessful.
 */
interface AutomationApi : LegacyApi {

    /**
     * Initializes automation.
     *
     * @param request is the request to begin automation
     * @return - [Response] wrapping [AutomationDto].
     */
    @Endpoint(auth = Auth.None, baseUrl = BaseUrl.Provider, retry = RetryPolicy.Write)
    @POST("automation/initialize")
    suspend fun initialize(@Body request: AutomationRequest): Response<AutomationDto>
}
