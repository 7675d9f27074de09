/*
 * Function value that forwards the id of the disliked message to the contract's thumbs-down
 * handler.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentFeedbackThumbsDownClick(
    private val contract: ChatBotScreenContract,
) : ((String) -> Unit) {
    override fun invoke(messageId: String) = contract.onFeedbackThumbsDownClick(messageId)
}
