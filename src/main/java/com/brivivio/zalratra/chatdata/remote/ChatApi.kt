/*
 * Declares the Retrofit suspend calls for chats: fetching one chat or the user's list, opening
 * direct or group chats, marking messages read or unread, refreshing a chat token, and removing a
 * chat from the list or adding it back. Every call uses the SentinetGateway base URL and auth. The
 * retry policy tells reads apart from writes. Path segments come from the method arguments, and
 * request bodies come from the request models.
 */
package com.brivivio.zalratra.chatdata.remote

import com.brivivio.zalratra.chatdata.remote.dto.ChatDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatMarkUnreadResponseDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatTokenResponseDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatUnreadRequestDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatsDto
import com.brivivio.zalratra.chatdata.remote.model.CreateGroupChatRequest
import com.brivivio.zalratra.chatdata.remote.model.OpenDirectChatRequest
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ChatApi : Api {

    /**
     * Groups this request under the trace name fetch_chat. Only this call and the chat list call
     * carry a trace.
     */
    @TracedRequest(parentTrace = "fetch_chat")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Both ids fill path segments, so chatId abc and connectionId c1 give
     * community/v1/chats/abc/c1.
     */
    @GET("community/v1/chats/{chatId}/{connectionId}")
    suspend fun fetchChatDetail(
        @Path("chatId") chatId: String,
        @Path("connectionId") connectionId: String
    ): ChatDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Any extra fields beyond the company and employee ids go in the OpenDirectChatRequest body.
     */
    @POST("community/v1/chats/companies/{companyId}/employees/{employeeId}/direct")
    suspend fun openDirectChat(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body request: OpenDirectChatRequest
    ): ChatDto

    /**
     * Uses the ReadTryReach retry policy rather than the Read policy used by the single-chat
     * fetch.
     */
    @TracedRequest(parentTrace = "fetch_chats")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.ReadTryReach
    )
    @GET("community/v1/chats/my")
    suspend fun getListOfChats(): ChatsDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * The revision fills a path segment, so revision 12 ends the path in /12. The reply is decoded
     * as a plain Boolean.
     */
    @POST("community/v1/chats/readmessages/{chatId}/{revision}")
    suspend fun markAsRead(
        @Path("chatId") chatId: String,
        @Path("revision") revision: Int
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * It fetches a token, yet it is retried under the Read policy.
     */
    @GET("community/v1/token/{type}/{chatId}")
    suspend fun refreshChatToken(
        @Path("type") type: String,
        @Path("chatId") chatId: String
    ): ChatTokenResponseDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Paired with addChatIntoList: this posts to the remove path and that one posts to
     * messagesent. Both return a Boolean.
     */
    @POST("community/v1/chats/remove/{chatId}")
    suspend fun deleteChatFromList(
        @Path("chatId") chatId: String
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    @POST("community/v1/chats/messagesent/{chatId}")
    suspend fun addChatIntoList(
        @Path("chatId") chatId: String
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Unlike markAsRead, this sends a request body and returns a response object instead of a
     * Boolean.
     */
    @POST("community/v1/chats/{chatId}/message/markedunread")
    suspend fun markAsUnread(
        @Path("chatId") chatId: String,
        @Body request: ChatUnreadRequestDto
    ): ChatMarkUnreadResponseDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Takes no path ids, so everything comes from the CreateGroupChatRequest body.
     */
    @POST("community/v1/chats/direct/group")
    suspend fun openGroupChat(
        @Body request: CreateGroupChatRequest
    ): ChatDto
}
