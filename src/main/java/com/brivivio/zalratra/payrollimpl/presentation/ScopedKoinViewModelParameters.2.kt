package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Parameters SAM for scoped viewmodel.
 */
internal class ScopedKoinViewModelParameters(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Always one element, even when parameters is null; a new holder is built per call.
        return ParametersHolder(mutableListOf(parameters))
    }
}
