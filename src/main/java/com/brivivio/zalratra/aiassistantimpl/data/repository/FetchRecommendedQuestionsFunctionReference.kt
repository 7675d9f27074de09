/*
 * Binds fetchRecommendedQuestions to a repository as a three-argument function of a session ID,
 * question metadata and a continuation. Untyped calls are cast and forwarded to the typed invoke,
 * which calls the repository and either returns the suspension marker or wraps an immediate value.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchRecommendedQuestionsFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            3,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchRecommendedQuestions",
            "fetchRecommendedQuestions-0E7RQCE(Ljava/lang/String;Lcom/brivivio/zalratra/aiassistantimpl/domain/model/AiAssistantQuestionMetadata;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fetches a list of recommended questions for a given session ID and metadata
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = invoke(
        p1 as String,
        p2 as AiAssistantQuestionMetadata,
        p3 as Continuation<Result<List<AiAssistantQuestionsRecommendation>>>
    )

    /**
     * Both data parameters accept null here, while the untyped path casts to non-null types and so
     * rejects a null session ID or metadata before reaching this method.
     */
    operator fun invoke(
        sessionId: String?,
        metadata: AiAssistantQuestionMetadata?,
        p3: Continuation<Result<List<AiAssistantQuestionsRecommendation>>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchRecommendedQuestions_0E7RQCE(
            sessionId,
            metadata,
            p3
        )
        // The wrap below runs only when the repository finishes without suspending.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
