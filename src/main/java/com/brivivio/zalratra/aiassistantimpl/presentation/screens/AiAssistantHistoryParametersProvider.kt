/*
 * Each invocation builds a new Koin ParametersHolder whose only parameter is the stored value.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import org.koin.core.parameter.ParametersHolder

internal class AiAssistantHistoryParametersProvider(private val parameters: Any) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
