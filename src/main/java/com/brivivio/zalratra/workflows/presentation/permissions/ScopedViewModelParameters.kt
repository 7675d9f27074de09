/*
 * Wraps one value, possibly null, as a function that builds a new one-element Koin
 * ParametersHolder on every call.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import org.koin.core.parameter.ParametersHolder

internal class ScopedViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
