/*
 * Builds a fresh ParametersHolder around one stored value each time it is invoked.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import org.koin.core.parameter.ParametersHolder

/**
 * Wraps a single value into a [ParametersHolder].
 */
private class ScopedKoinViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // A null value still gives a one-element list.
        return ParametersHolder(mutableListOf(parameters))
    }
}
