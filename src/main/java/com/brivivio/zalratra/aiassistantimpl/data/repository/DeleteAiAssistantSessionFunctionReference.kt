package com.brivivio.zalratra.aiassistantimpl.data.repository

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to deleteAiAssistantSession. Arity 2 counts the session ID plus the
 * continuation, and the descriptor must match the repository method's JVM name and signature,
 * suffix included.
 */
internal class DeleteAiAssistantSessionFunctionReference(repository: Any?) :
    FunctionReferenceImpl(
        2,
        repository,
        AiAssistantRepositoryImpl::class.java,
        "deleteAiAssistantSession",
        "deleteAiAssistantSession-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) = invoke(p1 as String, p2 as Continuation<Result<Unit>>)

    /**
     * Delete a specific AI assistant session by session ID, returns success (Unit) or failure wrapped in Result
     */
    operator fun invoke(sessionId: String, p2: Continuation<Result<Unit>>): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).deleteAiAssistantSession_gIAlu_s(sessionId, p2)
        // The suspension marker must pass through unwrapped so the caller suspends; the real
        // outcome then arrives through the continuation.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
