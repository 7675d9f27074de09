/*
 * Supplies Koin parameters on demand: each call wraps the one stored value in a new
 * ParametersHolder.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinParameters(private val parameters: Any) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
