/*
 * Wraps the contract's thumbs-up feedback handler as a function that takes a message id string,
 * which invoke forwards unchanged.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnFeedbackThumbsUpClickFunction(private val receiver: AiAssistantScreenContract) : Function1<String, Unit> {

    override fun invoke(messageId: String) {
        receiver.onFeedbackThumbsUpClick(messageId)
    }
}
