/*
 * Exposes the contract's confirm-open-external-link handler as a no-argument function, and each
 * invoke makes one forwarding call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnConfirmOpenExternalLinkFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onConfirmOpenExternalLink()
    }
}
