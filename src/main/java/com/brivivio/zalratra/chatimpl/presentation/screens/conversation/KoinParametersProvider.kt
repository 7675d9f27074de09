package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import org.koin.core.parameter.ParametersHolder

// Supplies the given value as the only Koin parameter
internal class KoinParametersProvider(private val parameters: Any?) : () -> ParametersHolder {
    /**
     * Builds a new holder per call with one element, which may be null.
     */
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
