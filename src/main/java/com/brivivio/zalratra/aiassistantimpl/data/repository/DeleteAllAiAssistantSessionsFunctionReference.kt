package com.brivivio.zalratra.aiassistantimpl.data.repository

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 is just the continuation. The descriptor string must match the repository method's JVM
 * name and signature, suffix included.
 */
internal class DeleteAllAiAssistantSessionsFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            1,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "deleteAllAiAssistantSessions",
            "deleteAllAiAssistantSessions-IoAF18A(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = invoke(p1 as Continuation<Result<Unit>>)

    /**
     * Delete all AI assistant sessions, returns success (Unit) or failure wrapped in Result
     */
    operator fun invoke(p1: Continuation<Result<Unit>>): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).deleteAllAiAssistantSessions_IoAF18A(p1)
        // Returning the marker as is lets the caller suspend; wrapping it would hand back a
        // finished value instead.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
