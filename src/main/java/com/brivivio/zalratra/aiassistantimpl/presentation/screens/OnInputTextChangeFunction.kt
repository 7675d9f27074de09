/*
 * Wraps the contract's input-text-change handler as a function of one String, forwarding each new
 * text value as it is received.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnInputTextChangeFunction(private val receiver: AiAssistantScreenContract) : Function1<String, Unit> {

    override fun invoke(text: String) {
        receiver.onInputTextChange(text)
    }
}
