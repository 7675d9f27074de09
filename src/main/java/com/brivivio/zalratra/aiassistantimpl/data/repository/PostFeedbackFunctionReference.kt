/*
 * Wraps the repository's postFeedback as a bound six-argument function: session ID, message ID,
 * reaction, message text, tag list and continuation. The untyped invoke casts each argument in
 * that fixed order and passes them to the typed invoke, which calls the repository on the stored
 * receiver and returns the suspension marker or an immediately wrapped result.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PostFeedbackFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            6,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "postFeedback",
            "postFeedback-hUnOzRk(Ljava/lang/String;Ljava/lang/String;Lcom/brivivio/zalratra/aiassistantimpl/domain/model/AiAssistantFeedbackReaction;Ljava/lang/String;Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ),
        Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * The p5 cast to List<String> checks only that it is a List; element types are erased, so a
     * non-String tag is not caught here.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?
    ) = invoke(
        p1 as String,
        p2 as String,
        p3 as AiAssistantFeedbackReaction,
        p4 as String,
        p5 as List<String>,
        p6 as Continuation<Result<AiAssistantFeedback>>
    )

    operator fun invoke(
        sessionId: String,
        messageId: String,
        reaction: AiAssistantFeedbackReaction,
        message: String,
        tags: List<String>,
        p6: Continuation<Result<AiAssistantFeedback>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).postFeedback_hUnOzRk(
            sessionId,
            messageId,
            reaction,
            message,
            tags,
            p6
        )
        // Only a synchronous completion reaches the success wrapping.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
