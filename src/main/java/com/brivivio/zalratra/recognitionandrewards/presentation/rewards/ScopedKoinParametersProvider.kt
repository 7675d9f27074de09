/*
 * Each call builds a new Koin ParametersHolder whose fresh list contains only the wrapped value,
 * so no holder is shared between calls.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinParametersProvider(
    private val parameters: Any,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
