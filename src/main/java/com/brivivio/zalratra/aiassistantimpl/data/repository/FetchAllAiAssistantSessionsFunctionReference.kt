/*
 * Exposes the repository's fetchAllAiAssistantSessions, called with a query string, as a bound
 * two-argument function. The untyped invoke casts its arguments and forwards them to the typed
 * one. That method calls the repository on the bound receiver and either passes suspension through
 * or wraps an immediate value.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchAllAiAssistantSessionsFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            2,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchAllAiAssistantSessions",
            "fetchAllAiAssistantSessions-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) = invoke(
        p1 as String,
        p2 as Continuation<Result<List<AiAssistantSessionHistory>>>
    )

    operator fun invoke(
        query: String, p2: Continuation<Result<List<AiAssistantSessionHistory>>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchAllAiAssistantSessions_gIAlu_s(query, p2)
        // On suspension the marker goes back to the caller, and the later value resumes p2
        // directly, so it never reaches the success wrapping below.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
