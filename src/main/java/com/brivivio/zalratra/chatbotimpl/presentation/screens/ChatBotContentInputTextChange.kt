/*
 * Function value that forwards each new input text to the contract's text change handler.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentInputTextChange(
    private val contract: ChatBotScreenContract,
) : ((String) -> Unit) {
    override fun invoke(text: String) = contract.onInputTextChange(text)
}
