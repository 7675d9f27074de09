package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 covers the session ID plus the continuation. A receiver that is not an
 * AiAssistantRepositoryImpl fails with ClassCastException only when invoked, not at construction.
 */
internal class FetchAiAssistantSessionFunctionReference(repository: Any?) :
    FunctionReferenceImpl(
        2,
        repository,
        AiAssistantRepositoryImpl::class.java,
        "fetchAiAssistantSession",
        "fetchAiAssistantSession-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) =
        invoke(p1 as String, p2 as Continuation<Result<AiAssistantSession>>)

    /**
     * Fetches a specific AI session by its session ID,
     * returns a [Result] containing session data if successful, or a failure
     */
    operator fun invoke(
        sessionId: String,
        p2: Continuation<Result<AiAssistantSession>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchAiAssistantSession_gIAlu_s(sessionId, p2)
        // Only a synchronous completion is boxed here; after a suspension the value reaches p2
        // directly and never passes through this wrapping.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
