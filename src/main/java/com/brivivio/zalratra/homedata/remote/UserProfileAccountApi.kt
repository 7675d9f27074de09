/*
 * Exposes a single POST on the MobileServices auth and base URL with the Write retry policy.
 */
package com.brivivio.zalratra.homedata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import retrofit2.http.Body
import retrofit2.http.POST

interface UserProfileAccountApi : Api {

    @POST("misc/SendDeleteAccount")
    @Endpoint(
        auth = Auth.MobileServices,
        baseUrl = BaseUrl.MobileServices,
        retry = RetryPolicy.Write
    )
    /**
     * The plain email string is the whole request body, and the reply is read as a Boolean.
     */
    suspend fun deleteAccount(@Body email: String): Boolean
}
