/*
 * Function value forwarding a terms of service open tap to the contract, with no arguments.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentTermsOfServiceOpenClick(
    private val contract: ChatBotScreenContract,
) : (() -> Unit) {
    override fun invoke() = contract.onTermsOfServiceOpenClick()
}
