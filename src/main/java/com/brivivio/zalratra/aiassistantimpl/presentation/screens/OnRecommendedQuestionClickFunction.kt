/*
 * Adapts the contract's recommended-question handler into a function that takes a
 * RecommendedQuestion, so it can stand wherever a (RecommendedQuestion) -> Unit lambda is
 * expected, and invoke passes the same object straight through.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion

internal class OnRecommendedQuestionClickFunction(private val receiver: AiAssistantScreenContract) : Function1<RecommendedQuestion, Unit> {

    override fun invoke(question: RecommendedQuestion) {
        receiver.onRecommendedQuestionClick(question)
    }
}
