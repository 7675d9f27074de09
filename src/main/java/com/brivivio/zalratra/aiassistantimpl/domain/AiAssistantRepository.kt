/*
 * Declares the data operations behind the AI assistant: question recommendations, posting
 * questions and feedback, content and file access, and session history. Most calls are suspend
 * functions returning Result, so failures arrive as values instead of exceptions. The active
 * session is exposed as a Flow of AiAssistantSessionState rather than returned from a call.
 */
package com.brivivio.zalratra.aiassistantimpl.domain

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

import kotlinx.coroutines.flow.Flow

interface AiAssistantRepository {

    /**
     * Emits AiAssistantSessionState values, so collectors must handle Loading, Unavailable, Error
     * and Success.
     */
    val activeSession: Flow<AiAssistantSessionState>

    suspend fun fetchRecommendedQuestions(
        assignmentId: String,
        metadata: AiAssistantQuestionMetadata
    ): Result<List<AiAssistantQuestionsRecommendation>>

    /**
     * The default maxItems of 3 is fixed here, because Kotlin does not let overriding
     * implementations declare their own default.
     */
    suspend fun fetchRelatedQuestions(
        employeeId: String, question: String, maxItems: Int = 3
    ): Result<List<AiAssistantQuestionsRecommendation>>

    suspend fun postQuestion(
        aiAssistantSession: String,
        question: String,
        metadata: AiAssistantQuestionMetadata
    ): Result<List<AiAssistantMessage>>

    suspend fun postFeedback(
        aiAssistantSession: String,
        messageId: String,
        reaction: AiAssistantFeedbackReaction,
        additionalText: String?,
        chips: List<String>?
    ): Result<AiAssistantFeedback>

    suspend fun fetchContentResource(id: String): Result<List<ContentResource>>

    suspend fun fetchDownloadAccessRequest(
        token: String,
        resource: ContentResource,
    ): Result<List<DownloadAccessRequest>>

    suspend fun fetchFilePreviewToken(id: String): Result<FilePreviewToken>

    /**
     * A successful Result may still hold null, so callers must handle both failure and an empty
     * success.
     */
    suspend fun fetchAutocompleteRecommendedQuestions(employeeId: String): Result<AutocompleteRecommendedQuestions?>

    /**
     * Returns Unit rather than Result, so its outcome must be observed elsewhere, such as through
     * activeSession, or surfaces as a thrown exception.
     */
    suspend fun fetchActiveAiAssistantSession()

    suspend fun setActiveAiAssistantSession(id: String)

    /**
     * searchText has no default and must always be passed.
     */
    suspend fun fetchAllAiAssistantSessions(searchText: String): Result<List<AiAssistantSessionHistory>>

    suspend fun fetchAiAssistantSession(id: String): Result<AiAssistantSession>

    suspend fun deleteAiAssistantSession(aiAssistantSessionId: String): Result<Unit>

    suspend fun deleteAllAiAssistantSessions(): Result<Unit>

    /**
     * Like the other session-control calls, returns Unit rather than Result.
     */
    suspend fun resetActiveAiAssistantSession()
}
