package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Wraps one value as a Koin parameter factory; each call builds a new holder with that single
 * value.
 */
class ScopedKoinViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = parametersOf(
        parameters,
    )
}
