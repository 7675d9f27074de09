/*
 * Wraps the contract's copy-to-clipboard handler as a function of one String, passing the received
 * text through unchanged.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnCopyToClipboardClickFunction(private val receiver: AiAssistantScreenContract) : Function1<String, Unit> {

    override fun invoke(text: String) {
        receiver.onCopyToClipboardClick(text)
    }
}
