/*
 * Zero-argument function object that forwards an AI assistant click to the contract.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

internal class AiAssistantClickAction(private val contract: HomeScreenContract) : () -> Unit {
    override fun invoke() {
        contract.onAiAssistantButtonClick()
    }
}
