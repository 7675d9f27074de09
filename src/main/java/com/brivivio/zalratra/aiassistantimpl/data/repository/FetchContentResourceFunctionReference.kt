/*
 * Turns the repository's fetchContentResource into a bound function of a session ID and a
 * continuation. Calls enter through the untyped invoke, are cast, and reach the repository through
 * the typed invoke on the stored receiver.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.ContentResource
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchContentResourceFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            2,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchContentResource",
            "fetchContentResource-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function2<Any?, Any?, Any?> {
    /**
     * A null or non-String first argument fails this cast before the repository is touched.
     */
    override fun invoke(p1: Any?, p2: Any?) =
        invoke(p1 as String, p2 as Continuation<Result<List<ContentResource>>>)

    /**
     * Fetches a list of ContentResources for a given session
     */
    operator fun invoke(
        sessionId: String,
        p2: Continuation<Result<List<ContentResource>>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchContentResource_gIAlu_s(sessionId, p2)
        // The marker is compared by identity, as the coroutine suspension protocol requires.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
