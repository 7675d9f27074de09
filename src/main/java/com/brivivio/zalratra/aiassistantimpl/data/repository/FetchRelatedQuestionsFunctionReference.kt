/*
 * Presents fetchRelatedQuestions, taking a session ID, a query and an Int limit, as a bound
 * four-argument function. The untyped invoke converts its arguments and calls invoke_BWLJW6A,
 * which forwards to the repository and returns either the suspension marker or a wrapped value.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchRelatedQuestionsFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            4,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchRelatedQuestions",
            "fetchRelatedQuestions-BWLJW6A(Ljava/lang/String;Ljava/lang/String;ILkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The limit goes through Number.toInt, so any boxed number is accepted: a Long 5 becomes 5 and
     * a Double 2.9 is truncated to 2; a non-number throws ClassCastException.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) = invoke_BWLJW6A(
        p1 as String,
        p2 as String,
        (p3 as Number).toInt(),
        p4 as Continuation<Result<List<AiAssistantQuestionsRecommendation>>>
    )

    /**
     * Fetches a list of related questions for a given session ID and query
     */
    fun invoke_BWLJW6A(
        sessionId: String?,
        query: String?,
        limit: Int,
        p4: Continuation<Result<List<AiAssistantQuestionsRecommendation>>>
    ): Any? {
        val result =
            (receiver as AiAssistantRepositoryImpl).fetchRelatedQuestions_BWLJW6A(
                sessionId,
                query,
                limit,
                p4
            )
        // A suspended call hands the marker back untouched.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
