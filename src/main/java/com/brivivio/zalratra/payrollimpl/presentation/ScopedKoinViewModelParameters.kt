package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Parameters SAM for scoped viewmodel.
 *
 * Each call returns a new holder containing only the one wrapped value.
 */
internal class ScopedKoinViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    // Always one element, even when parameters is null; a new holder is built per call.
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
