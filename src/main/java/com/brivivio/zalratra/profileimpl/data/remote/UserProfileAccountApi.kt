/*
 * Retrofit interface for the account deletion call, which posts the contact email and gets back a
 * success flag.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy

import retrofit2.http.Body
import retrofit2.http.POST

interface UserProfileAccountApi : LegacyApi {

    /**
     * Authenticates with NextGen while using the SentinetGateway base URL, unlike the notification
     * calls.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    @POST("mobile/v1/profile/accountDeletionRequest")
    suspend fun deleteAccount(@Body request: DeleteAccountRequestDto): DeleteAccountResponseDto
}
