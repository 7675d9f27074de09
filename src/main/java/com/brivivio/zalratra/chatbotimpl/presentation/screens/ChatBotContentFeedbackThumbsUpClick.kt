/*
 * Function value that forwards the id of the liked message to the contract's thumbs-up handler.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentFeedbackThumbsUpClick(
    private val contract: ChatBotScreenContract,
) : ((String) -> Unit) {
    override fun invoke(messageId: String) = contract.onFeedbackThumbsUpClick(messageId)
}
