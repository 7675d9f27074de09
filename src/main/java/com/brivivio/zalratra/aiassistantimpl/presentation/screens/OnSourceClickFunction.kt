/*
 * Turns the contract's source-click handler into a function of one AiAssistantSource, forwarding
 * each received source directly without filtering or changing it.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource

internal class OnSourceClickFunction(private val receiver: AiAssistantScreenContract) : Function1<AiAssistantSource, Unit> {

    override fun invoke(source: AiAssistantSource) {
        receiver.onSourceClick(source)
    }
}
