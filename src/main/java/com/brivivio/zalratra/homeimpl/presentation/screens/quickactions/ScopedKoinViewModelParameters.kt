/*
 * Wraps one value, which may be null, as a Koin parameters factory that builds a new
 * ParametersHolder on every call.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.quickactions

import org.koin.core.parameter.ParametersHolder

class ScopedKoinViewModelParameters(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
