/*
 * Function value that forwards a send tap to the contract; no text is passed along.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentInputSendClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onInputSendClick()
}
