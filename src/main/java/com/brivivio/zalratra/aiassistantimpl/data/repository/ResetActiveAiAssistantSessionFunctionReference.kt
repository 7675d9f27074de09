/*
 * Wraps resetActiveAiAssistantSession as a bound one-argument function that takes the
 * continuation; the repository's return value, suspension marker included, is passed back without
 * any Result wrapping.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetActiveAiAssistantSessionFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            1,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "resetActiveAiAssistantSession",
            "resetActiveAiAssistantSession(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function1<Any?, Any?> {
    /**
     * The cast of p1 fails with ClassCastException if the caller supplies something other than a
     * Continuation.
     */
    override fun invoke(p1: Any?) = invoke(p1 as Continuation<Unit>)

    /**
     * Resets the active AI assistant session
     */
    operator fun invoke(p1: Continuation<Unit>): Any? =
        (receiver as AiAssistantRepositoryImpl).resetActiveAiAssistantSession(p1)
}
