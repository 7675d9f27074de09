/*
 * Adapts the contract's additional-feedback handler into a function of one AiAssistantFeedback,
 * and invoke hands the received object to the receiver unchanged, with no checks or changes of its
 * own.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback

internal class OnShareAdditionalFeedbackClickFunction(private val receiver: AiAssistantScreenContract) : Function1<AiAssistantFeedback, Unit> {

    override fun invoke(feedback: AiAssistantFeedback) {
        receiver.onShareAdditionalFeedbackClick(feedback)
    }
}
