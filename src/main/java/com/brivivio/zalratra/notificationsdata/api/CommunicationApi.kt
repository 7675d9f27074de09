/*
 * Declares Retrofit suspend calls for a notification inbox service: listing and fetching messages,
 * counting them, marking them read or seen, registering for push, and sending bulk updates. Every
 * call carries an @Endpoint annotation with the same auth and base URL values. GET calls use the
 * Read retry policy and POST calls use the Write retry policy. Every call except register and
 * updateMessages puts identityKey in its path. Most calls return a Response, so callers check the
 * status themselves.
 */
package com.brivivio.zalratra.notificationsdata.api

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsdata.model.PushRegistrationRequestDto
import com.brivivio.zalratra.notificationsdata.model.UpdateMessageRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunicationApi : Api {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * With only identityKey given, the request sends sort=createDate:desc and limit=50, and
     * Retrofit leaves out the three null query parameters. Callers pass nextPageToken or the
     * createDate bounds only to narrow the result.
     */
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/Messages")
    @TracedRequest(parentTrace = "fetch_messages")
    suspend fun getAllMessages(
        @Path("identityKey") identityKey: String,
        @Query("createDate.greaterThanOrEqualTo") createDateGreaterThanOrEqualTo: String? = null,
        @Query("createDate.lessThanOrEqualTo") createDateLessThanOrEqualTo: String? = null,
        @Query("sort") sort: String? = "createDate:desc",
        @Query("limit") limit: Int = 50,
        @Query("nextPageToken") nextPageToken: String? = null,
    ): Response<List<NotificationDetailDto>>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Both path segments are substituted into the URL as given.
     */
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/Messages/{messageId}")
    suspend fun getMessageById(
        @Path("identityKey") identityKey: String,
        @Path("messageId") messageId: String,
    ): Response<NotificationDetailDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Unlike the other calls, this one returns the DTO itself rather than a Response, so Retrofit
     * throws on a non-success status instead of returning it to the caller.
     */
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MessageCounts")
    @TracedRequest(parentTrace = "fetch_notification_count")
    suspend fun getMessageCount(
        @Path("identityKey") identityKey: String,
    ): MessageCountDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * A null firstMessageId is left out of the query string, so the request then has only the
     * path.
     */
    @POST("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MarkAllMessagesAsRead")
    suspend fun markAllMessagesAsRead(
        @Path("identityKey") identityKey: String,
        @Query("firstMessageId") firstMessageId: String? = null,
    ): Response<Unit>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Same request shape as markAllMessagesAsRead, except that this call is also tagged for
     * tracing.
     */
    @POST("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MarkAllMessagesAsSeen")
    @TracedRequest(parentTrace = "mark_all_notifications_as_seen")
    suspend fun markAllMessagesAsSeen(
        @Path("identityKey") identityKey: String,
        @Query("firstMessageId") firstMessageId: String? = null,
    ): Response<Unit>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * The body is serialized by whichever converter the Retrofit instance is built with.
     */
    @POST("Communication/v1/Notifications/Push/Registration")
    suspend fun register(
        @Body pushRegistrationRequestDto: PushRegistrationRequestDto,
    ): Response<Unit>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Only this call adds an explicit content-type header.
     */
    @Headers(CONTENT_TYPE_HEADER)
    @POST("Communication/v1/Notifications/Inbox/Update")
    suspend fun updateMessages(@Body updateMessageRequest: UpdateMessageRequestDto): Response<Unit>

    companion object {
        // Must be a compile-time constant in "name:value" form to be usable inside the @Headers
        // annotation.
        private const val CONTENT_TYPE_HEADER = "content-type:application/json"
    }
}
