/*
 * Exposes the contract's terms-of-service-open handler as a no-argument function, and invoke
 * forwards one call.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal class OnTermsOfServiceOpenClickFunction(private val receiver: AiAssistantScreenContract) : Function0<Unit> {

    override fun invoke() {
        receiver.onTermsOfServiceOpenClick()
    }
}
