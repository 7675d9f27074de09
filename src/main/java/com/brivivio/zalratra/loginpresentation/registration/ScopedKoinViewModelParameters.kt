/*
 * Builds Koin parameters on demand: each invoke wraps the one stored value, even null, in a new
 * ParametersHolder.
 */
package com.brivivio.zalratra.loginpresentation.registration

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
