/*
 * Exposes the contract's cancel-open-external-link handler as a no-argument function value, and
 * each invoke forwards exactly one call to it.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnCancelOpenExternalLinkFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onCancelOpenExternalLink()
    }
}
