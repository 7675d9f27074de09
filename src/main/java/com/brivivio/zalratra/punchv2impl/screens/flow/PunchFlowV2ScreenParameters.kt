package com.brivivio.zalratra.punchv2impl.screens.flow

import org.koin.core.parameter.ParametersHolder

/**
 * Each invoke builds a new holder with parameters as its only entry.
 */
internal class PunchFlowV2ScreenParameters(private val parameters: Any) : () -> ParametersHolder {
    /**
     * Provides a [ParametersHolder] holding [parameters] for the scoped Koin view model.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
