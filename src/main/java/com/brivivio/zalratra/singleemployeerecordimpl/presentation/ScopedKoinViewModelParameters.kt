package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the given value as the single Koin parameter of the view model.
 *
 * Wraps one value as a Koin parameter factory; each call builds a new holder with that single
 * value.
 */
class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    /**
     * The value is wrapped as exactly one parameter, even when null.
     */
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
