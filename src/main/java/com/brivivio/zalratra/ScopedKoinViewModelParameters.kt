/*
 * Supplies Koin a ParametersHolder that wraps the single given value, null included, and builds it
 * anew on each call.
 */
package com.brivivio.zalratra

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
