package com.brivivio.zalratra.punchv2impl.screens.costcenter

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder

/**
 * Wraps a parameter into the `ParametersDefinition` shape Koin's scoped `viewModel` expects.
 */
internal class ScopedViewModelParameters(
    private val parameters: Any,
) : ParametersDefinition {
    /**
     * Builds a new holder on each call, holding only this one value.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
