/*
 * Reads and writes the notification preferences of one identity through the SentinetGateway auth
 * and base URL. Both calls share one path template, so the identity key fills the {identityKey}
 * segment for the GET and the POST alike. The read uses RetryPolicy.Read and the write uses
 * RetryPolicy.Write.
 */
package com.brivivio.zalratra.homedata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.homedata.remote.dto.NotificationRequestDto
import com.brivivio.zalratra.homedata.remote.dto.NotificationResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationsApi : Api {

    @GET("Communication/v2/Identities/{identityKey}/NotificationPreferences")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    suspend fun getNotificationPreferences(
        @Path("identityKey") identityKey: String,
    ): NotificationResponseDto

    @POST("Communication/v2/Identities/{identityKey}/NotificationPreferences")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Declares no return value, so no response body is decoded. A non-success HTTP status surfaces
     * as an exception thrown by Retrofit.
     */
    suspend fun updateNotificationPreferences(
        @Path("identityKey") identityKey: String,
        @Body notificationsRequest: NotificationRequestDto,
    )
}
