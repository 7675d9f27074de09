/*
 * Supplies Koin with a parameters holder whose single entry is the given value, null included.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
