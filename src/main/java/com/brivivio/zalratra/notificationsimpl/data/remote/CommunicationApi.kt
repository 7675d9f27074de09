/*
 * Declares the Retrofit suspend endpoints for the notification inbox and push registration, all on
 * the SentinetGateway base URL and auth. Inbox calls put the identity key in the path; reads use
 * the read retry policy and writes the write policy. Each method passes a LogCategory, defaulting
 * to Notifications, as a request tag. Only getAllMessages returns a Response wrapper, which
 * exposes status and headers; the other calls return the decoded body or Unit and throw
 * HttpException on a non-2xx status.
 */
package com.brivivio.zalratra.notificationsimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.notificationsdata.model.MessageCountDto
import com.brivivio.zalratra.notificationsdata.model.NotificationDetailDto
import com.brivivio.zalratra.notificationsimpl.data.model.PushRegistrationRequestDto
import com.brivivio.zalratra.notificationsimpl.data.model.UpdateMessageRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface CommunicationApi : LegacyApi {

    /**
     * Null query arguments are left off the URL, so only identityKey is required; the defaults ask
     * for at most 50 messages, newest first. Both date bounds are inclusive strings, and passing a
     * previous nextPageToken continues from that page.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "fetch_messages")
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/Messages")
    suspend fun getAllMessages(
        @Path("identityKey") identityKey: String,
        @Query("referenceCompanyId") referenceCompanyId: String? = null,
        @Query("createDate.greaterThanOrEqualTo") createDateGreaterThanOrEqualTo: String? = null,
        @Query("createDate.lessThanOrEqualTo") createDateLessThanOrEqualTo: String? = null,
        @Query("sort") sort: String = "createDate:desc",
        @Query("limit") limit: Int = 50,
        @Query("nextPageToken") nextPageToken: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    ): Response<List<NotificationDetailDto>>

    /**
     * Returns the body directly, so a missing message surfaces as a thrown HttpException rather
     * than null.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/Messages/{messageId}")
    suspend fun getMessageById(
        @Path("identityKey") identityKey: String,
        @Path("messageId") messageId: String,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    ): NotificationDetailDto

    /**
     * Counts for the whole identity unless referenceCompanyId narrows them to one company.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "fetch_notification_count")
    @GET("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MessageCounts")
    suspend fun getMessageCount(
        @Path("identityKey") identityKey: String,
        @Query("referenceCompanyId") referenceCompanyId: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    ): MessageCountDto

    /**
     * Marks every message read, optionally scoped by company and firstMessageId when those are
     * non-null; returns Unit, so any response body is ignored.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MarkAllMessagesAsRead")
    suspend fun markAllMessagesAsRead(
        @Path("identityKey") identityKey: String,
        @Query("referenceCompanyId") referenceCompanyId: String? = null,
        @Query("firstMessageId") firstMessageId: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    )

    /**
     * Same query shape as markAllMessagesAsRead, but it marks messages seen and is traced under
     * its own parent name.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @TracedRequest(parentTrace = "mark_all_notifications_as_seen")
    @POST("Communication/v1/Notifications/Inbox/Identities/{identityKey}/MarkAllMessagesAsSeen")
    suspend fun markAllMessagesAsSeen(
        @Path("identityKey") identityKey: String,
        @Query("referenceCompanyId") referenceCompanyId: String? = null,
        @Query("firstMessageId") firstMessageId: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    )

    /**
     * Not keyed by identity in the path; the token, company, employee and device ids all travel in
     * the JSON body.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @POST("Communication/v1/Notifications/Push/Registration")
    suspend fun register(
        @Body pushRegistrationRequestDto: PushRegistrationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    )

    /**
     * The only endpoint with an explicit content-type header; Retrofit splits the constant at its
     * colon into name and value.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    @Headers(CONTENT_TYPE_HEADER)
    @POST("Communication/v1/Notifications/Inbox/Update")
    suspend fun updateMessages(
        @Body updateMessageRequest: UpdateMessageRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Notifications,
    )

    /**
     * Annotation arguments must be compile-time constants, hence a const val here.
     */
    private companion object {
        const val CONTENT_TYPE_HEADER = "content-type:application/json"
    }
}
