/*
 * Retrofit interface that reads and writes one identity's notification preferences at a single
 * shared path. The two calls differ only in HTTP method, body and retry policy. Both substitute
 * identityKey into the path. Both also attach a log category as a request tag, which callers can
 * override.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.profileimpl.data.remote.dto.NotificationRequestDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.NotificationResponseDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface NotificationsApi : LegacyApi {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Returns the parsed body directly, so Retrofit throws on a non-success status instead of
     * returning a response object.
     */
    @GET(value = "Communication/v2/Identities/{identityKey}/NotificationPreferences")
    suspend fun getNotificationPreferences(
        @Path("identityKey") identityKey: String,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    ): NotificationResponseDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Posts the request DTO as the body and returns Unit, so success shows only as the absence of
     * an exception.
     */
    @POST(value = "Communication/v2/Identities/{identityKey}/NotificationPreferences")
    suspend fun updateNotificationPreferences(
        @Path("identityKey") identityKey: String,
        @Body notificationsRequest: NotificationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    )
}
