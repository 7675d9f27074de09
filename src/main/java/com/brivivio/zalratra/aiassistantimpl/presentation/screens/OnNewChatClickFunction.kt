/*
 * Exposes the contract's new-chat handler as a no-argument function, and each invoke forwards one
 * call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnNewChatClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onNewChatClick()
    }
}
