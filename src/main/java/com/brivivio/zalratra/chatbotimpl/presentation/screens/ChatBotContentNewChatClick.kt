/*
 * Function value forwarding a new chat tap to the contract, taking no arguments.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentNewChatClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onNewChatClick()
}
