/*
 * Declares the Retrofit service for the AI assistant feature: each suspend method maps to one HTTP
 * call on chat sessions, questions, feedback, question recommendations, or content and
 * file-preview resources, and returns the decoded DTO or throws. Every method carries the same
 * @Endpoint auth and base URL and differs only in its RetryPolicy. Read is used on the GETs and on
 * the two ContentManagement POSTs, WriteOnlyOnce on the other POSTs, and Write on both DELETEs.
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path it has. Every method except getAiAssistantState attaches a LogCategory request
 * tag that defaults to AiAssistant.
 */
package com.brivivio.zalratra.aiassistantimpl.data.remote

import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantFeedbackDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantMessageDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantQuestionRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantQuestionsRecommendationDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantRelatedQuestionsRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantRelatedQuestionsResponseDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantSessionDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantSessionHistoryDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantStateDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AutocompleteSuggestionsDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.ContentResourceDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.DownloadAccessRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.DownloadFileRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.FilePreviewTokenDto
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface AiAssistantApi : LegacyApi {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The include query defaults to "enabled", so a bare call sends include=enabled. This is the
     * only method here with no LogCategory tag, so its request carries none.
     */
    @GET("/DataScience/v2/companies/{companyId}/myChatbotState")
    suspend fun getAiAssistantState(
        @Path("companyId") companyId: String,
        @Query("include") include: String = "enabled",
    ): AiAssistantStateDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Reads the company's current active session. Compare postActiveAiAssistantSession, which uses
     * the same path with POST and a WriteOnlyOnce retry policy.
     */
    @GET("/DataScience/v1/companies/{companyId}/chatbotActiveSession")
    suspend fun getActiveAiAssistantSession(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AiAssistantSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSessionId}")
    suspend fun getAiAssistantSession(
        @Path("companyId") companyId: String,
        @Path("chatbotSessionId") aiAssistantSessionId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AiAssistantSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * searchTerm is nullable, and Retrofit leaves out a query parameter whose value is null, so
     * passing null sends no searchTerm at all. The fields default is sent as
     * fields=id,title,updatedAt unless the caller overrides it.
     */
    @GET("/DataScience/v1/companies/{companyId}/chatbotSessions")
    suspend fun getAllAiAssistantSessions(
        @Path("companyId") companyId: String,
        @Query("searchTerm") searchTerm: String?,
        @Query("fields") fields: String = "id,title,updatedAt",
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<AiAssistantSessionHistoryDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Takes no body; the company id in the path is the only input sent.
     */
    @POST("/DataScience/v1/companies/{companyId}/chatbotActiveSession")
    suspend fun postActiveAiAssistantSession(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AiAssistantSessionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    @POST("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSession}/questions")
    suspend fun postQuestion(
        @Path("companyId") companyId: String,
        @Path("chatbotSession") aiAssistantSession: String,
        @Body question: AiAssistantQuestionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AiAssistantMessageDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Three path placeholders must all be filled. The response is decoded into the same DTO type
     * as the request body.
     */
    @POST("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSession}/messages/{messageId}/feedbacks")
    suspend fun postFeedback(
        @Path("companyId") companyId: String,
        @Path("chatbotSession") aiAssistantSession: String,
        @Path("messageId") messageId: String,
        @Body feedback: AiAssistantFeedbackDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AiAssistantFeedbackDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * No return type is declared, so the caller learns only whether the call completed or threw.
     * For a suspend method, a non-2xx response surfaces as Retrofit's HttpException.
     */
    @DELETE("/DataScience/v1/companies/{companyId}/chatbotSessions/{chatbotSessionId}")
    suspend fun deleteAiAssistantSession(
        @Path("companyId") companyId: String,
        @Path("chatbotSessionId") aiAssistantSessionId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    )

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Same path as getAllAiAssistantSessions but with DELETE, so it targets the whole session
     * collection of the company rather than a single id.
     */
    @DELETE("/DataScience/v1/companies/{companyId}/chatbotSessions")
    suspend fun deleteAllAiAssistantSessions(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    )

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * productType and productDetail are non-null Strings, so both query parameters are always
     * sent. The employee segment is filled from assignmentId.
     */
    @GET("/DataScience/v1/chatRecommendations/initialprompts/companies/{companyId}/employees/{assignmentId}")
    suspend fun getRecommendedQuestions(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Query("productType") productType: String,
        @Query("productDetail") productDetail: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<AiAssistantQuestionsRecommendationDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Takes only company and employee ids, with no query text. The suggestions come back as one
     * DTO rather than a list.
     */
    @GET("/DataScience/v1/chatRecommendations/autocomplete/companies/{companyId}/employees/{employeeId}")
    suspend fun getAutocompleteSuggestions(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): AutocompleteSuggestionsDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Has no path parameters; all inputs go in the JSON body, and the result is a list, one DTO
     * per entry the server returns.
     */
    @POST("/DataScience/v1/chatRecommendations/related/questions")
    suspend fun fetchRelatedQuestions(
        @Body request: AiAssistantRelatedQuestionsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<AiAssistantRelatedQuestionsResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * id goes as a query parameter, not a path segment, and the result is decoded as a list even
     * when a single id is requested.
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
     * Both header values are caller-supplied and non-null, so X-SIO-Authorization and Cookie are
     * always sent exactly as given. The fileGroup path segment is substituted before the fixed
     * filePreview suffix.
     */
    @POST("/ContentManagement/v1/{fileGroup}/filePreview/downloadAccessRequest")
    suspend fun fetchDownloadAccessRequest(
        @Body request: DownloadFileRequestDto,
        @Path("fileGroup") fileGroup: String,
        @Header("X-SIO-Authorization") authHeader: String,
        @Header("Cookie") pctyIdCookie: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): List<DownloadAccessRequestDto>

    // Requests a file preview token for a given resource.
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @POST("/ContentManagement/v1/relationships/{relationshipId}/contentResources/{resourceId}/filePreviewTokens")
    suspend fun fetchFilePreviewToken(
        @Path("relationshipId") relationshipId: String,
        @Path("resourceId") resourceId: String,
        @Tag logCategory: LogCategory = LogCategory.AiAssistant,
    ): FilePreviewTokenDto
}
