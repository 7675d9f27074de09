/*
 * Supplies Koin view-model parameters: each invoke wraps the one stored value, null included, in a
 * new ParametersHolder.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import org.koin.core.parameter.ParametersHolder

class ChatConversationCameraScreenScopedKoinViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
