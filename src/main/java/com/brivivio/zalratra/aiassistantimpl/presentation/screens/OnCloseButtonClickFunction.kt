/*
 * Wraps the contract's close-button handler as a function that takes no arguments, and invoke
 * forwards one call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnCloseButtonClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onCloseButtonClick()
    }
}
