package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import org.koin.core.parameter.ParametersHolder

// Supplies the given value as the only view model parameter
class ScopedKoinViewModelParameters(
    private val parameters: Any?
) : () -> ParametersHolder {
    /**
     * Always a one-element list, even when the value is null.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
