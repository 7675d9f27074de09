/*
 * Function value forwarding a retry tap to the contract; it carries no question text itself.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentRetrySendQuestionButtonClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onRetrySendQuestionButtonClick()
}
