/*
 * Wraps the contract's input-send handler as a no-argument function, and invoke only delegates to
 * it, passing nothing.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnInputSendClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onInputSendClick()
    }
}
