/*
 * Supplies Koin with a parameter holder that contains the single given value.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(
    private val parameters: Any,
) : ParametersDefinition {
    /**
     * A new holder is built on each call.
     */
    override fun invoke(): ParametersHolder =
        ParametersHolder(mutableListOf(parameters))
}
