package com.brivivio.zalratra.chatdata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy

import retrofit2.http.GET

/**
 * REST API for fetching the encrypted gateway key used for SignalR. Calls go through the
 * mobile services backend via [Auth.MobileServices].
 */
interface SignalRDataApi : Api {

    /**
     * Uses the mobile services base URL and auth, not the Sentinet gateway that ChatApi uses.
     */
    @Endpoint(
        baseUrl = BaseUrl.MobileServices,
        auth = Auth.MobileServices,
        retry = RetryPolicy.Read
    )
    /**
     * The response body is read as a plain String, not parsed into a DTO.
     */
    @GET("signalR/encryptedGatewayKey")
    suspend fun encryptedGatewayKey(): String
}
