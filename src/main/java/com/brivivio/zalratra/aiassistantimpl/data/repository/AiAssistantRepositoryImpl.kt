/*
 * Connects the AI assistant domain layer to the remote API. Each request looks up the current
 * company code or user session, calls the API inside apiCall, maps the DTOs to domain models and
 * logs any failure before returning the Result. The class also holds one shared state, the active
 * session flow. Four methods move that flow between Loading, Success, Error and Unavailable:
 * fetchActiveAiAssistantSession, resetActiveAiAssistantSession, setActiveAiAssistantSession and
 * deleteAiAssistantSession. Callers observe the flow instead of getting a result back from the
 * three active-session methods, which all return Unit.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantFeedbackDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantQuestionRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.AiAssistantRelatedQuestionsRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.DownloadFileRequestDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.FileDto
import com.brivivio.zalratra.aiassistantimpl.data.dto.mapToData
import com.brivivio.zalratra.aiassistantimpl.data.dto.mapToDomain
import com.brivivio.zalratra.aiassistantimpl.data.dto.toDomain
import com.brivivio.zalratra.aiassistantimpl.data.remote.AiAssistantApi
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantSessionState
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory
import com.brivivio.zalratra.aiassistantimpl.domain.model.AutocompleteRecommendedQuestions
import com.brivivio.zalratra.aiassistantimpl.domain.model.ContentResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.DownloadAccessRequest
import com.brivivio.zalratra.aiassistantimpl.domain.model.FilePreviewToken
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.createSioAuthHeader
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AiAssistantRepositoryImpl(
    private val aiAssistantApi: AiAssistantApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
) : AiAssistantRepository {
    /**
     * Starts as Loading, so observers see Loading until the first fetch, reset or set call writes
     * a new state.
     */
    private val _activeSession =
        MutableStateFlow<AiAssistantSessionState>(AiAssistantSessionState.Loading)
    /**
     * Read-only view of the shared state, so only this class can change it.
     */
    override val activeSession: StateFlow<AiAssistantSessionState> = _activeSession.asStateFlow()

    /**
     * setActiveAiAssistantSession also calls this method, so a failure there is logged twice: once
     * under this function's name and once under setActiveAiAssistantSession.
     */
    override suspend fun fetchAiAssistantSession(id: String): Result<AiAssistantSession> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            aiAssistantApi.getAiAssistantSession(companyCode, id).mapToDomain()
        }.logApiFailure("Failed to fetch session", ::fetchAiAssistantSession)
    }

    override suspend fun fetchAllAiAssistantSessions(
        searchText: String,
    ): Result<List<AiAssistantSessionHistory>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            aiAssistantApi.getAllAiAssistantSessions(
                companyId = companyCode,
                searchTerm = searchText.ifBlank { null },
            ).map { it.mapToDomain() }
        }.logApiFailure("Failed to fetch all sessions", ::fetchAllAiAssistantSessions)
    }

    override suspend fun deleteAllAiAssistantSessions(): Result<Unit> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            aiAssistantApi.deleteAllAiAssistantSessions(companyCode)
        }.logApiFailure("Failed to delete all sessions", ::deleteAllAiAssistantSessions)
    }

    override suspend fun deleteAiAssistantSession(aiAssistantSessionId: String): Result<Unit> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            aiAssistantApi.deleteAiAssistantSession(companyCode, aiAssistantSessionId)
        }.apply {
            // The active state is checked only after the delete succeeds, so a failed delete never
            // touches the active session.
            if (isSuccess) {
                // activeId is null whenever the state is not Success, so it never matches the
                // String id and no reset happens in that case.
                val activeId = (activeSession.value as? AiAssistantSessionState.Success)
                    ?.session
                    ?.id
                // Deleting the session that is currently active posts a new active session. That
                // reset's own success or failure shows up in the flow, not in the Result returned
                // here.
                if (activeId == aiAssistantSessionId) resetActiveAiAssistantSession()
            }
        }.logApiFailure("Failed to delete session", ::deleteAiAssistantSession)
    }

    override suspend fun fetchActiveAiAssistantSession() {
        // The company code is read outside any apiCall block, so whatever requireCompanyCode
        // throws goes straight to the caller and does not become an Error state.
        val companyId = currentCompanyCodeProvider.requireCompanyCode()
        apiCall {
            aiAssistantApi.getAiAssistantState(companyId)
        }.onFailure {
            // A failed state check stores a generic AiAssistantStateError with a fixed message
            // instead of the original failure. This branch is not passed to logApiFailure.
            _activeSession.value =
                AiAssistantSessionState.Error(AiAssistantStateError("Failed to fetch chat bot state"))
        }.onSuccess {
            val isEnabled = it.isEnabled
            if (!isEnabled) {
                _activeSession.value = AiAssistantSessionState.Unavailable
                // This is a non-local return from fetchActiveAiAssistantSession, which works
                // because onSuccess is inline. It skips the session fetch entirely when the
                // assistant is disabled.
                return
            }
            apiCall {
                // Loading is only set after the state check has succeeded, so the previous state
                // stays visible during the first request.
                _activeSession.value = AiAssistantSessionState.Loading
                aiAssistantApi.getActiveAiAssistantSession(companyId).mapToDomain()
            }.onSuccess {
                // Replaces Loading with the session returned by the server. The flow is only
                // written here, inside the enabled branch.
                _activeSession.value = AiAssistantSessionState.Success(it)
            }.onFailure {
                _activeSession.value = AiAssistantSessionState.Error(it)
            }.logApiFailure(
                humanReadableMessage = "Failed to fetch active session",
                ::fetchActiveAiAssistantSession,
            )
        }
    }

    override suspend fun resetActiveAiAssistantSession() {
        apiCall {
            // Loading is set before the company code is read. If that lookup fails inside the
            // block, the flow goes to Error through onFailure.
            _activeSession.update { AiAssistantSessionState.Loading }
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // Posting asks the server for a new active session, and the session it returns becomes
            // the Success state.
            aiAssistantApi.postActiveAiAssistantSession(companyCode).mapToDomain()
        }.onSuccess { session ->
            _activeSession.update { AiAssistantSessionState.Success(session) }
        }.onFailure { failure ->
            _activeSession.update { AiAssistantSessionState.Error(failure) }
        }.logApiFailure(
            humanReadableMessage = "Failed to reset active session",
            ::resetActiveAiAssistantSession,
        )
    }

    override suspend fun setActiveAiAssistantSession(id: String) {
        // Loading is published before the network call, so observers briefly lose the previous
        // session even when the fetch later fails.
        _activeSession.update { AiAssistantSessionState.Loading }
        fetchAiAssistantSession(id).onSuccess { session ->
            _activeSession.update { AiAssistantSessionState.Success(session) }
        }.onFailure { failure ->
            _activeSession.update { AiAssistantSessionState.Error(failure) }
        }.logApiFailure(
            humanReadableMessage = "Failed to set active session",
            ::setActiveAiAssistantSession,
        )
    }

    override suspend fun fetchRecommendedQuestions(
        assignmentId: String,
        metadata: AiAssistantQuestionMetadata,
    ): Result<List<AiAssistantQuestionsRecommendation>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // The product type and detail are turned into strings with toString() before they are
            // sent as request parameters.
            aiAssistantApi.getRecommendedQuestions(
                companyId = companyCode,
                assignmentId = assignmentId,
                productType = metadata.productType.toString(),
                productDetail = metadata.productTypeDetail.toString(),
            ).map { it.mapToDomain() }
        }.logApiFailure(
            "Failed to get recommended questions",
            ::fetchRecommendedQuestions,
        )
    }

    override suspend fun postQuestion(
        aiAssistantSession: String,
        question: String,
        metadata: AiAssistantQuestionMetadata,
    ): Result<List<AiAssistantMessage>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            val dto = AiAssistantQuestionRequestDto(
                text = question,
                metadata = metadata.mapToData(),
            )
            // Sends the question text plus mapped metadata, and maps the response into the list of
            // messages that results from the question.
            aiAssistantApi.postQuestion(companyCode, aiAssistantSession, dto).mapToDomain()
        }.logApiFailure("Failed to post question", ::postQuestion)
    }

    override suspend fun postFeedback(
        aiAssistantSession: String,
        messageId: String,
        reaction: AiAssistantFeedbackReaction,
        additionalText: String?,
        chips: List<String>?,
    ): Result<AiAssistantFeedback> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // The first AiAssistantFeedbackDto argument is passed as null. The caller's messageId
            // is handed to mapToDomain so that the returned feedback is tied to that message.
            aiAssistantApi.postFeedback(
                companyId = companyCode,
                aiAssistantSession = aiAssistantSession,
                messageId = messageId,
                feedback = AiAssistantFeedbackDto(
                    null,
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
    ): Result<List<AiAssistantQuestionsRecommendation>> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // Unlike the other calls, the company code travels in the request body rather than as
            // a separate API argument.
            val requestDto = AiAssistantRelatedQuestionsRequestDto(
                companyId = companyCode,
                employeeId = employeeId,
                question = question,
                maxItems = maxItems,
            )
            aiAssistantApi.fetchRelatedQuestions(requestDto).map { it.mapToDomain() }
        }.logApiFailure("Failed to fetch related questions", ::fetchRelatedQuestions)
    }

    override suspend fun fetchAutocompleteRecommendedQuestions(
        employeeId: String
    ): Result<AutocompleteRecommendedQuestions> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            // The suggestions are scoped by both the company code and the employee id.
            aiAssistantApi.getAutocompleteSuggestions(
                companyId = companyCode,
                employeeId = employeeId,
            ).toDomain()
        }.logApiFailure("Failed to fetch autocomplete recommended questions", ::fetchAutocompleteRecommendedQuestions)
    }

    override suspend fun fetchContentResource(
        id: String,
    ): Result<List<ContentResource>> {
        return apiCall {
            // This call uses the user session's relationshipId instead of the company code. A
            // missing session throws UserSessionNotFoundException inside the apiCall block.
            val userSession = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            aiAssistantApi.fetchContentResource(
                relationshipId = userSession.relationshipId,
                id = id,
            ).map {
                it.toDomain()
            }
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch content resource",
            ::fetchContentResource,
        )
    }

    override suspend fun fetchFilePreviewToken(
        id: String,
    ): Result<FilePreviewToken> {
        return apiCall {
            // This uses the same session lookup as fetchContentResource. The preview token is
            // requested by resource id under the session's relationshipId.
            val userSession = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            aiAssistantApi.fetchFilePreviewToken(
                relationshipId = userSession.relationshipId,
                resourceId = id,
            ).toDomain()
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch file preview token",
            function = ::fetchFilePreviewToken,
        )
    }

    override suspend fun fetchDownloadAccessRequest(
        token: String,
        resource: ContentResource,
    ): Result<List<DownloadAccessRequest>> {
        return apiCall {
            val userSession = getUserSessionUseCase()
                ?: throw UserSessionNotFoundException()

            // The request always names exactly one file, built from the resource's source guid and
            // content type. Its file group is passed separately.
            aiAssistantApi.fetchDownloadAccessRequest(
                request = DownloadFileRequestDto(
                    files = listOf(
                        FileDto(resource.source.guid, resource.source.contentType),
                    ),
                ),
                fileGroup = resource.source.fileGroup,
                authHeader = createSioAuthHeader(token),
                pctyIdCookie = "pctytid=${userSession.identityKey}",
            ).map {
                it.toDomain()
            }
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch download access request",
            function = ::fetchDownloadAccessRequest,
        )
    }

    /**
     * Logs a warning only when the Result holds an exception, then returns the same Result
     * unchanged so calls can keep chaining. For example, a failed postQuestion logs "Failed to
     * post question: AiAssistantRepositoryImpl#postQuestion:" followed by the exception. The
     * function reference only supplies its name for the message.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<*>,
    ): Result<T> {
        exceptionOrNull()?.let {
            Logger.warning(
                message = "$humanReadableMessage: ${AiAssistantRepositoryImpl::class.simpleName}#${function.name}: $it",
                category = LogCategory.AiAssistant,
            )
        }
        return this
    }
}
