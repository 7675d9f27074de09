/*
 * Declares the Retrofit interface for the chat backend. Each suspend method maps to one GET or
 * POST under community/v1 and returns a DTO or Boolean parsed from the response body. All ten
 * methods share the same Endpoint base URL and auth values and differ only in retry policy: GET
 * calls use Read or ReadTryReach, and POST calls use Write. A LogCategory request tag, defaulting
 * to LogCategory.Chat, is attached to every call.
 */
package com.brivivio.zalratra.chatimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.chatimpl.data.dto.ChatDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatMarkUnreadResponseDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatTokenResponseDto
import com.brivivio.zalratra.chatdata.remote.dto.ChatUnreadRequestDto
import com.brivivio.zalratra.chatimpl.data.dto.ChatsDto
import com.brivivio.zalratra.chatimpl.data.model.CloseChatRequest
import com.brivivio.zalratra.chatimpl.data.model.CreateGroupChatRequest
import com.brivivio.zalratra.chatimpl.data.model.OpenDirectChatRequest
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface ChatApi : LegacyApi {

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.ReadTryReach
    )
    /**
     * This returns the caller's chat list. Because the return type is a body DTO, a non-2xx
     * response surfaces as a Retrofit HttpException from the suspend call rather than as null.
     */
    @GET(value = "community/v1/chats/my")
    @TracedRequest(parentTrace = "fetch_chats")
    suspend fun getListOfChats(@Tag logCategory: LogCategory = LogCategory.Chat): ChatsDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Retrofit URL-encodes path values, so a chat id containing a slash stays a single path
     * segment.
     */
    @POST("community/v1/chats/remove/{chatId}")
    suspend fun deleteChatFromList(
        @Path("chatId") chatId: String,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    @POST("community/v1/chats/closed/{chatId}")
    suspend fun closeChat(
        @Path("chatId") chatId: String,
        @Body request: CloseChatRequest,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * The Int revision enters the path as its string form, so chatId "abc" with revision 7 posts
     * to community/v1/chats/readmessages/abc/7.
     */
    @POST("community/v1/chats/readmessages/{chatId}/{revision}")
    suspend fun markAsRead(
        @Path("chatId") chatId: String,
        @Path("revision") revision: Int,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * The configured converter serializes the ChatUnreadRequestDto body, and the reply is parsed
     * into ChatMarkUnreadResponseDto rather than a Boolean.
     */
    @POST("community/v1/chats/{chatId}/message/markedunread")
    suspend fun markAsUnread(
        @Path("chatId") chatId: String,
        @Body request: ChatUnreadRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): ChatMarkUnreadResponseDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    @POST("community/v1/chats/messagesent/{chatId}")
    suspend fun addChatIntoList(
        @Path("chatId") chatId: String,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): Boolean

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * The company and employee ids fill the path, the OpenDirectChatRequest travels as the body,
     * and the resulting chat comes back as a ChatDto.
     */
    @POST("community/v1/chats/companies/{companyId}/employees/{employeeId}/direct")
    suspend fun openDirectChat(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body request: OpenDirectChatRequest,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): ChatDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Group creation takes no path ids, so all of its details travel in the CreateGroupChatRequest
     * body.
     */
    @POST("community/v1/chats/direct/group")
    suspend fun openGroupChat(
        @Body request: CreateGroupChatRequest, @Tag logCategory: LogCategory = LogCategory.Chat
    ): ChatDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The type and chatId fill two path segments, and despite the method's name the call is a GET
     * with the Read retry policy.
     */
    @GET("community/v1/token/{type}/{chatId}")
    suspend fun refreshChatToken(
        @Path("type") type: String,
        @Path("chatId") chatId: String,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): ChatTokenResponseDto

    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Both ids are required, so chatId "abc" with connectionId "c1" requests
     * community/v1/chats/abc/c1.
     */
    @GET("community/v1/chats/{chatId}/{connectionId}")
    @TracedRequest(parentTrace = "fetch_chat")
    suspend fun fetchChatDetail(
        @Path("chatId") chatId: String,
        @Path("connectionId") connectionId: String,
        @Tag logCategory: LogCategory = LogCategory.Chat
    ): ChatDto
}
