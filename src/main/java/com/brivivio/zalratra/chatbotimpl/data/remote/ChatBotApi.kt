/*
 * Declares the Retrofit calls behind the AI assistant. They cover reading or posting the active
 * chat session, posting questions and message feedback, and listing, loading and deleting
 * sessions. They also fetch suggested and related questions and turn content resources into
 * preview tokens and download access records. Every method is a suspend function that returns the
 * parsed response body, or nothing for the two deletes. Each carries an @Endpoint annotation for
 * the SentinetGateway, with a per-call retry policy. No state is kept here; callers pass company,
 * session or relationship IDs on every call.
 */
package com.brivivio.zalratra.chatbotimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotFeedbackDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotMessageDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotQuestionRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotQuestionsRecommendationDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotRelatedQuestionsRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotRelatedQuestionsResponseDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotSessionDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotSessionHistoryDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ContentResourceDto
import com.brivivio.zalratra.chatbotimpl.data.dto.DownloadAccessRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.DownloadFileRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.FilePreviewTokenDto
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface ChatBotApi : Api {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("/DataScience/v1/companies/{companyId}/chatbotActiveSession")
    suspend fun getActiveChatBotSession(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): ChatBotSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Same path as getActiveChatBotSession, but sent as POST with no body and retried under
     * WriteOnlyOnce rather than Read.
     */
    @POST("/DataScience/v1/companies/{companyId}/chatbotActiveSession")
    suspend fun postActiveChatBotSession(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): ChatBotSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Feedback targets one message, so the session ID and the message ID are both required. The
     * response is parsed as a ChatBotFeedbackDto as well.
     */
    @POST("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSession}/messages/{messageId}/feedbacks")
    suspend fun postFeedback(
        @Path("companyId") companyId: String,
        @Path("chatbotSession") chatbotSession: String,
        @Path("messageId") messageId: String,
        @Body feedback: ChatBotFeedbackDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): ChatBotFeedbackDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * productType and productDetail are appended as query parameters exactly as given, so an empty
     * string still yields productType= in the URL.
     */
    @GET("/DataScience/v1/chatRecommendations/initialprompts/companies/{companyId}/employees/{assignmentId}")
    suspend fun getRecommendedQuestions(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Query("productType") productType: String,
        @Query("productDetail") productDetail: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<ChatBotQuestionsRecommendationDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Posts a question into an existing session and parses the reply as a single
     * ChatBotMessageDto.
     */
    @POST("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSession}/questions")
    suspend fun postQuestion(
        @Path("companyId") companyId: String,
        @Path("chatbotSession") chatbotSession: String,
        @Body question: ChatBotQuestionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): ChatBotMessageDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Returns Unit, so any body is discarded, and a non-2xx status is thrown from the suspend call
     * as an HttpException.
     */
    @DELETE("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSessionId}")
    suspend fun deleteChatBotSession(
        @Path("companyId") companyId: String,
        @Path("chatbotSessionId") chatBotSessionId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    )

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Same shape as the single delete, but the path ends at the company's whole chatbotSessions
     * collection.
     */
    @DELETE("/DataScience/v1/companies/{companyId}/chatbotSessions")
    suspend fun deleteAllChatBotSessions(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    )

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * searchTerm must be passed, and fields defaults to id,title,updatedAt. For example,
     * searchTerm "tax" sends both searchTerm=tax and that fields value as query parameters.
     */
    @GET("/DataScience/v1/companies/{companyId}/chatbotSessions")
    suspend fun getAllChatBotSessions(
        @Path("companyId") companyId: String,
        @Query("searchTerm") searchTerm: String,
        @Query("fields") fields: String = "id,title,updatedAt",
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<ChatBotSessionHistoryDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Loads one session by ID into the same ChatBotSessionDto that the active-session calls
     * return.
     */
    @GET("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSessionId}")
    suspend fun getChatBotSession(
        @Path("companyId") companyId: String,
        @Path("chatbotSessionId") chatBotSessionId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): ChatBotSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Unlike the other DataScience calls, no company ID appears in the path. All context travels
     * in the request body, and the reply is a list.
     */
    @POST("/DataScience/v1/chatrecommendations/related/questions")
    suspend fun fetchRelatedQuestions(
        @Body request: ChatBotRelatedQuestionsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<ChatBotRelatedQuestionsResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Filters a relationship's content resources by the id query value. The result is still a
     * list, even though only one id is passed.
     */
    @GET("/ContentManagement/v1/relationships/{relationshipId}/contentResources")
    suspend fun fetchContentResource(
        @Path("relationshipId") relationshipId: String,
        @Query("id") id: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<ContentResourceDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Sent as POST with no body, using only the two path IDs, and parsed into a
     * FilePreviewTokenDto.
     */
    @POST("/ContentManagement/v1/relationships/{relationshipId}/contentResources/{resourceId}/filePreviewTokens")
    suspend fun fetchFilePreviewToken(
        @Path("relationshipId") relationshipId: String,
        @Path("resourceId") resourceId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): FilePreviewTokenDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @POST("/ContentManagement/v1/{fileGroup}/filePreview/downloadAccessRequest")
    suspend fun fetchDownloadAccessRequest(
        @Body request: DownloadFileRequestDto,
        @Path("fileGroup") fileGroup: String,
        @Header("X-SIO-Authorization") authHeader: String,
        @Header("Cookie") pctyIdCookie: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<DownloadAccessRequestDto>
}
