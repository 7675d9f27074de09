/*
 * Wraps the repository's fetchActiveAiAssistantSession as a one-argument callable that takes only
 * the continuation, and returns whatever the call returns, suspension marker included, without
 * wrapping it.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchActiveAiAssistantSessionFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            1,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchActiveAiAssistantSession",
            "fetchActiveAiAssistantSession(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function1<Any?, Any?> {
    /**
     * Casting first lets a wrongly typed argument fail here with ClassCastException.
     */
    override fun invoke(p1: Any?) = invoke(p1 as Continuation<Unit>)

    operator fun invoke(p1: Continuation<Unit>): Any? =
        (receiver as AiAssistantRepositoryImpl).fetchActiveAiAssistantSession(p1)
}
