/*
 * Wraps a repository instance as a suspend (String) -> Unit, so the session-setting call can be
 * passed around as a function value. Arity 2 counts the id plus the continuation, matching the JVM
 * signature string.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound suspend reference to AiAssistantRepositoryImpl.setActiveAiAssistantSession.
internal class SetActiveAiAssistantSessionReference(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        AiAssistantRepositoryImpl::class.java,
        "setActiveAiAssistantSession",
        "setActiveAiAssistantSession(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    ),
    suspend (String) -> Unit {
    /**
     * The receiver is cast on each call, so a receiver that is not AiAssistantRepositoryImpl fails
     * with ClassCastException only when invoked.
     */
    override suspend fun invoke(id: String) =
        (boundReceiver as AiAssistantRepositoryImpl).setActiveAiAssistantSession(id)
}
