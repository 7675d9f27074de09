/*
 * Binds fetchAutocompleteRecommendedQuestions to a repository instance so it can be passed around
 * as a two-argument function value; the untyped invoke casts to a String question and a
 * continuation, then defers to the typed invoke.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

import com.brivivio.zalratra.aiassistantimpl.domain.model.AutocompleteRecommendedQuestions
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor takes Any?, so a receiver that is not AiAssistantRepositoryImpl is only detected
 * by the cast inside invoke.
 */
internal class FetchAutocompleteRecommendedQuestionsFunctionReference(repository: Any?) :
        FunctionReferenceImpl(
            2,
            repository,
            AiAssistantRepositoryImpl::class.java,
            "fetchAutocompleteRecommendedQuestions",
            "fetchAutocompleteRecommendedQuestions-gIAlu-s(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) =
        invoke(p1 as String, p2 as Continuation<Result<AutocompleteRecommendedQuestions>>)

    /**
     * Fetches autocomplete recommended questions based on the user-given question
     */
    operator fun invoke(
        question: String,
        p2: Continuation<Result<AutocompleteRecommendedQuestions>>
    ): Any? {
        val result = (receiver as AiAssistantRepositoryImpl).fetchAutocompleteRecommendedQuestions_gIAlu_s(
            question,
            p2
        )
        // Only an immediate result is wrapped; a suspended call returns the marker unchanged.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // Boxes the raw value, a failure included, into a Result
        return Result.success(result)
    }
}
