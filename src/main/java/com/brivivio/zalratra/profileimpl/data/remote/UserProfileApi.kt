/*
 * Retrofit interface that fetches the profile at the myprofile path from the NextGen base URL,
 * recorded under a named parent trace.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.profileimpl.data.remote.dto.UserProfileResponseDto

import retrofit2.Response
import retrofit2.http.GET

interface UserProfileApi : Api {

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * The result is wrapped in Response, so non-success statuses do not throw and callers must
     * check the status code and a possibly null body.
     */
    @TracedRequest(parentTrace = "fetch_my_profile")
    @GET("v1/profile/myprofile")
    suspend fun fetchNextGenUserProfile(): Response<UserProfileResponseDto>
}
