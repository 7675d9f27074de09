/*
 * Exposes the contract's history-button handler as a no-argument function, and each invoke
 * forwards exactly one call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnHistoryButtonClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onHistoryButtonClick()
    }
}
