/*
 * Function value that forwards a history button tap to the contract, with no arguments.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentHistoryButtonClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onHistoryButtonClick()
}
