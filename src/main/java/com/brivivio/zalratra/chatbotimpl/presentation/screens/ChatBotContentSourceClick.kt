/*
 * Function value that passes the tapped ChatBotSource, unchanged, to the contract's source click
 * handler.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource

internal class ChatBotContentSourceClick(
    private val contract: ChatBotScreenContract,
) : ((ChatBotSource) -> Unit) {
    override fun invoke(source: ChatBotSource) = contract.onSourceClick(source)
}
