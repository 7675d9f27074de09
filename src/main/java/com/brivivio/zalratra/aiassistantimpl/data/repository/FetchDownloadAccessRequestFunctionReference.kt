/*
 * Wraps fetchDownloadAccessRequest, which takes a session ID and a ContentResource, as a bound
 * three-argument function. The untyped invoke casts each argument in order and hands them to the
 * typed invoke, which calls the bound repository and returns either the suspension marker or a
 * wrapped value.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.ContentResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.DownloadAccessRequest
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity 3 counts the continuation along with the two data arguments, matching Function3.
 */
internal class FetchDownloadAccessRequestFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            3,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchDownloadAccessRequest",
            "fetchDownloadAccessRequest-0E7RQCE(Ljava/lang/String;Lcom/brivivio/zalratra/aiassistantimpl/domain/model/ContentResource;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = invoke(
        p1 as String,
        p2 as ContentResource,
        p3 as Continuation<Result<List<DownloadAccessRequest>>>
    )

    /**
     * Fetches a list of download access requests for a given content resource
     */
    operator fun invoke(
        sessionId: String,
        resource: ContentResource,
        p3: Continuation<Result<List<DownloadAccessRequest>>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchDownloadAccessRequest_0E7RQCE(
            sessionId,
            resource,
            p3
        )
        // If the repository suspends, the list later resumes p3 itself, outside this method.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
