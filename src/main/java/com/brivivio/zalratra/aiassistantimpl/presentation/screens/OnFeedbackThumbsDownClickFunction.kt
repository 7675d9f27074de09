/*
 * Wraps the contract's thumbs-down feedback handler as a function of one argument, handing the
 * message id string over unchanged on each invoke.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnFeedbackThumbsDownClickFunction(private val receiver: AiAssistantScreenContract) : Function1<String, Unit> {

    override fun invoke(messageId: String) {
        receiver.onFeedbackThumbsDownClick(messageId)
    }
}
