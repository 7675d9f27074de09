/*
 * Function value that hands a close button tap to the contract, taking no arguments.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentCloseButtonClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onCloseButtonClick()
}
