/*
 * Function value that passes the text to copy straight to the contract's copy-to-clipboard
 * handler.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

internal class ChatBotContentCopyToClipboardClick(
    private val contract: ChatBotScreenContract,
) : ((String) -> Unit) {
    override fun invoke(text: String) = contract.onCopyToClipboardClick(text)
}
