/*
 * Makes fetchFilePreviewToken, keyed by a file ID, callable as a two-argument function bound to
 * one repository instance; the untyped invoke casts and forwards, and the typed invoke delegates
 * and handles suspension.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.FilePreviewToken
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FetchFilePreviewTokenFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            2,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchFilePreviewToken",
            "fetchFilePreviewToken-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) =
        invoke(p1 as String, p2 as Continuation<Result<FilePreviewToken>>)

    /**
     * Fetches a FilePreviewToken
     */
    operator fun invoke(
        fileId: String,
        p2: Continuation<Result<FilePreviewToken>>
    ): Any? {
        // The receiver is the repository passed to the constructor; the cast throws
        // ClassCastException if it was anything else.
        val result = (receiver as AiAssistantRepositoryImpl).fetchFilePreviewToken_gIAlu_s(fileId, p2)
        // Suspension passes straight through so the caller can suspend too.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
