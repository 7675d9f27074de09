/*
 * Implements the chat bot repository on top of ChatBotApi. Each public call resolves either the
 * current company code or the user session, sends one request inside apiCall, maps the DTOs to
 * domain models and returns a Result. Failures are logged as warnings by logApiFailure, which
 * hands back the same Result, so callers still see the error. The repository also keeps one shared
 * activeSession StateFlow. fetchActiveChatBotSession, resetActiveChatBotSession and
 * setActiveChatBotSession move it through Loading to Success or Error, and deleteChatBotSession
 * resets it when the deleted session is the active one.
 */
package com.brivivio.zalratra.chatbotimpl.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotFeedbackDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotQuestionRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.ChatBotRelatedQuestionsRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.DownloadFileRequestDto
import com.brivivio.zalratra.chatbotimpl.data.dto.FileDto
import com.brivivio.zalratra.chatbotimpl.data.dto.mapToData
import com.brivivio.zalratra.chatbotimpl.data.dto.mapToDomain
import com.brivivio.zalratra.chatbotimpl.data.dto.toDomain
import com.brivivio.zalratra.chatbotimpl.data.remote.ChatBotApi
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotSessionState
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedbackReaction
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionMetadata
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionsRecommendation
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSession
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSessionHistory
import com.brivivio.zalratra.chatbotimpl.domain.model.ContentResource
import com.brivivio.zalratra.chatbotimpl.domain.model.DownloadAccessRequest
import com.brivivio.zalratra.chatbotimpl.domain.model.FilePreviewToken
import com.brivivio.zalratra.chatbotimpl.domain.model.mapToData
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.createSioAuthHeader
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Uses the API for every request. The user session use case supplies identity keys for the content
 * and file calls, and the company code provider covers all other calls.
 */
class ChatBotRepositoryImpl(
    private val chatBotApi: ChatBotApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) : ChatBotRepository {
    /**
     * Starts as Loading, so observers see a loading state until the first fetch, reset or set call
     * completes. Only those three methods write to it, with deletion reaching it through reset.
     */
    private val _activeSession = MutableStateFlow<ChatBotSessionState>(ChatBotSessionState.Loading)
    /**
     * Read-only view for observers; all writes go through the private flow.
     */
    override val activeSession: StateFlow<ChatBotSessionState> = _activeSession.asStateFlow()

    /**
     * Returns the session without touching activeSession; setActiveChatBotSession builds on this
     * call.
     */
    override suspend fun fetchChatBotSession(id: String): Result<ChatBotSession> {
        return apiCall {
            // The company code is resolved inside the block on each call, so the request uses
            // whichever company is selected at that moment.
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            chatBotApi.getChatBotSession(companyCode = companyCode, id = id).mapToDomain()
        }.logApiFailure("Failed to fetch session", ::fetchChatBotSession)
    }

    override suspend fun fetchAllChatBotSessions(searchText: String): Result<List<ChatBotSessionHistory>> {
        return apiCall {
            val sessions = chatBotApi.getAllChatBotSessions(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                searchText = searchText.ifBlank { null },
            )
            sessions.map { it.mapToDomain() }
        }.logApiFailure("Failed to fetch all sessions", ::fetchAllChatBotSessions)
    }

    override suspend fun deleteAllChatBotSessions(): Result<Unit> {
        return apiCall {
            chatBotApi.deleteAllChatBotSessions(currentCompanyCodeProvider.requireCompanyCode())
        }.logApiFailure("Failed to delete all sessions", ::deleteAllChatBotSessions)
    }

    override suspend fun deleteChatBotSession(chatBotSessionId: String): Result<Unit> {
        return apiCall {
            chatBotApi.deleteChatBotSession(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                chatBotSessionId = chatBotSessionId,
            )
        }.also {
            // Deleting the currently active session resets it
            if (it.isSuccess) {
                (activeSession.value as? ChatBotSessionState.Success)?.session?.id?.let { activeSessionId ->
                    if (activeSessionId == chatBotSessionId) {
                        // The match needs the active state to be Success; while it is Loading or
                        // Error there is no id to compare, so nothing is reset. Because also runs
                        // on the delete's Result before logApiFailure, this suspend call returns
                        // only after the reset request has finished.
                        resetActiveChatBotSession()
                    }
                }
            }
        }.logApiFailure("Failed to delete session", ::deleteChatBotSession)
    }

    override suspend fun fetchActiveChatBotSession() {
        apiCall {
            // Loading is set inside the block, right before the request, and the onSuccess or
            // onFailure that follows replaces it. Each completed call therefore leaves the flow in
            // Success or Error.
            _activeSession.update { ChatBotSessionState.Loading }
            chatBotApi.getActiveChatBotSession(currentCompanyCodeProvider.requireCompanyCode())
                .mapToDomain()
        }.onSuccess { session ->
            _activeSession.update { ChatBotSessionState.Success(session) }
        }.onFailure { error ->
            _activeSession.update { ChatBotSessionState.Error(error) }
        }.logApiFailure("Failed to fetch active session", ::fetchActiveChatBotSession)
    }

    override suspend fun resetActiveChatBotSession() {
        apiCall {
            // Same state transitions as fetchActiveChatBotSession, but it calls the post endpoint
            // for the active session instead of the get endpoint.
            _activeSession.update { ChatBotSessionState.Loading }
            chatBotApi.postActiveChatBotSession(currentCompanyCodeProvider.requireCompanyCode())
                .mapToDomain()
        }.onSuccess { session ->
            _activeSession.update { ChatBotSessionState.Success(session) }
        }.onFailure { error ->
            _activeSession.update { ChatBotSessionState.Error(error) }
        }.logApiFailure("Failed to reset active session", ::resetActiveChatBotSession)
    }

    override suspend fun setActiveChatBotSession(id: String) {
        // Loading is published before the lookup, so observers drop the previous session at once.
        // fetchChatBotSession already logs its own failure, so a failed lookup is logged twice:
        // first under the fetch message and then under the set message.
        _activeSession.update { ChatBotSessionState.Loading }
        fetchChatBotSession(id)
            .onSuccess { session ->
                _activeSession.update { ChatBotSessionState.Success(session) }
            }
            .onFailure { error ->
                _activeSession.update { ChatBotSessionState.Error(error) }
            }
            .logApiFailure("Failed to set active session", ::setActiveChatBotSession)
    }

    override suspend fun fetchRecommendedQuestions(
        assignmentId: String,
        metadata: ChatBotQuestionMetadata,
    ): Result<List<ChatBotQuestionsRecommendation>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // productType and productTypeDetail are sent as their toString() values, and each
            // returned item is mapped separately.
            chatBotApi.getRecommendedQuestions(
                companyCode = companyCode,
                assignmentId = assignmentId,
                productType = metadata.productType.toString(),
                productTypeDetail = metadata.productTypeDetail.toString(),
            ).map { it.mapToDomain() }
        }.logApiFailure("Failed to get recommended questions", ::fetchRecommendedQuestions)
    }

    override suspend fun postQuestion(
        chatbotSession: String,
        question: String,
        metadata: ChatBotQuestionMetadata,
    ): Result<List<ChatBotMessage>> {
        return apiCall {
            chatBotApi.postQuestion(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                chatBotSessionId = chatbotSession,
                body = ChatBotQuestionRequestDto(question = question, metadata = metadata.mapToData()),
            ).mapToDomain()
        }.logApiFailure("Failed to post question", ::postQuestion)
    }

    override suspend fun postFeedback(
        chatbotSession: String,
        messageId: String,
        reaction: ChatBotFeedbackReaction,
        additionalText: String,
        chips: List<String>,
    ): Result<ChatBotFeedback> {
        return apiCall {
            // The request carries no id. The response is mapped with messageId, so the resulting
            // domain feedback is tied to the message being rated.
            chatBotApi.postFeedback(
                companyCode = currentCompanyCodeProvider.requireCompanyCode(),
                chatSessionId = chatbotSession,
                messageGuid = messageId,
                chatBotFeedbackRequestDto = ChatBotFeedbackDto(
                    id = null,
                    reaction = reaction.mapToData(),
                    additionalText = additionalText,
                    chips = chips,
                ),
            ).mapToDomain(messageId)
        }.logApiFailure("Failed to post feedback", ::postFeedback)
    }

    override suspend fun fetchRelatedQuestions(
        employeeId: String,
        question: String,
        maxItems: Int,
    ): Result<List<ChatBotQuestionsRecommendation>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // Unlike the other company calls, the company code travels inside the request body,
            // together with the employee, the question text and the maxItems limit.
            val dto = ChatBotRelatedQuestionsRequestDto(
                companyCode = companyCode,
                employeeId = employeeId,
                question = question,
                maxItems = maxItems,
            )
            chatBotApi.fetchRelatedQuestions(dto).map { it.mapToDomain() }
        }.logApiFailure("Failed to fetch related questions", ::fetchRelatedQuestions)
    }

    override suspend fun fetchContentResource(id: String): Result<List<ContentResource>> {
        return apiCall {
            // Content calls identify the user by the session's relationshipId. With no session,
            // the block throws UserSessionNotFoundException before any request is made.
            val identityKey = getUserSessionUseCase()?.relationshipId
                ?: throw UserSessionNotFoundException()
            chatBotApi.fetchContentResource(identityKey = identityKey, contentGroup = id).map { it.toDomain() }
        }.logApiFailure("Failed to fetch content resource", ::fetchContentResource)
    }

    override suspend fun fetchFilePreviewToken(id: String): Result<FilePreviewToken> {
        return apiCall {
            val identityKey = getUserSessionUseCase()?.relationshipId
                ?: throw UserSessionNotFoundException()
            // Uses the same identity lookup as fetchContentResource; the id is sent as the file
            // guid.
            chatBotApi.fetchFilePreviewToken(identityKey = identityKey, guid = id).toDomain()
        }.logApiFailure("Failed to fetch file preview token", ::fetchFilePreviewToken)
    }

    override suspend fun fetchDownloadAccessRequest(
        token: String,
        resource: ContentResource,
    ): Result<List<DownloadAccessRequest>> {
        return apiCall {
            val session = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
            // This call uses identityKey rather than relationshipId and sends it as a pctytid
            // cookie. The authorization header beside it is built from token by
            // createSioAuthHeader.
            val identityKey = session.identityKey
            // Only the single file described by resource.source is requested. Its fileGroup is
            // passed as a separate argument, while the guid and content type go in the body.
            chatBotApi.fetchDownloadAccessRequest(
                body = DownloadFileRequestDto(
                    files = listOf(
                        FileDto(
                            guid = resource.source.guid,
                            contentType = resource.source.contentType,
                        ),
                    ),
                ),
                fileGroup = resource.source.fileGroup,
                authorizationHeader = token.createSioAuthHeader(),
                cookieHeader = "pctytid=$identityKey",
            ).map { it.toDomain() }
        }.logApiFailure("Failed to fetch download access request", ::fetchDownloadAccessRequest)
    }

    /**
     * Logs a warning only when the Result is a failure and returns the same Result, so it can
     * close any call chain. The method name comes from the function reference. For a failed
     * delete, the message reads "Failed to delete session:
     * ChatBotRepositoryImpl#deleteChatBotSession: " followed by the throwable's toString().
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
    ) = apply {
        onFailure { throwable ->
            Logger.warning(
                message = "$humanReadableMessage: ${ChatBotRepositoryImpl::class.simpleName}#${function.name}: $throwable",
                logCategory = LogCategory.AiAssistant,
            )
        }
    }
}
