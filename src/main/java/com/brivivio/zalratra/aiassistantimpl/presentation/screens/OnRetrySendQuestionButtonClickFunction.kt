/*
 * Wraps the contract's retry-send-question handler as a no-argument function, and each invoke
 * forwards exactly one call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnRetrySendQuestionButtonClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onRetrySendQuestionButtonClick()
    }
}
