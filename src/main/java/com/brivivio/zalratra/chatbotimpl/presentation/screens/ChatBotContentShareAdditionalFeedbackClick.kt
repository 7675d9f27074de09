/*
 * Function value that passes a ChatBotFeedback, unchanged, to the contract's handler for sharing
 * additional feedback, so the content needs no direct reference to the contract.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback

internal class ChatBotContentShareAdditionalFeedbackClick(
    private val contract: ChatBotScreenContract,
) : ((ChatBotFeedback) -> Unit) {
    override fun invoke(feedback: ChatBotFeedback) =
        contract.onShareAdditionalFeedbackClick(feedback)
}
