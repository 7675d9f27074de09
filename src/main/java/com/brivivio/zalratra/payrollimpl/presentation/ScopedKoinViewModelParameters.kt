package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Each call returns a new holder containing only the one wrapped value.
 */
internal class ScopedKoinViewModelParameters(
    private val parameters: Any,
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
