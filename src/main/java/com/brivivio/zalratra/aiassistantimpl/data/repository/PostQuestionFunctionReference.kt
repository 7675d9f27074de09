/*
 * Exposes postQuestion, given a session ID, a query and question metadata, as a bound
 * four-argument function. Untyped calls are cast and passed to the typed invoke, which forwards
 * them to the repository and either returns the suspension marker or wraps an immediate result.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PostQuestionFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            4,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "postQuestion",
            "postQuestion-BWLJW6A(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/aiassistantimpl/domain/model/AiAssistantQuestionMetadata;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ),
        Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * These casts are to non-null types, so a null argument fails here even though the typed
     * invoke accepts nulls.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) = invoke(
        p1 as String,
        p2 as String,
        p3 as AiAssistantQuestionMetadata,
        p4 as Continuation<Result<List<AiAssistantMessage>>>
    )

    operator fun invoke(
        sessionId: String?,
        query: String?,
        metadata: AiAssistantQuestionMetadata?,
        p4: Continuation<Result<List<AiAssistantMessage>>>
    ): Any? {
        val result =
            (receiver as AiAssistantRepositoryImpl).postQuestion_BWLJW6A(
                sessionId,
                query,
                metadata,
                p4
            )
        // On suspension the messages later resume p4 directly, bypassing this method.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
