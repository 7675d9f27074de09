/*
 * Wraps one value as a Koin parameter definition. Each call builds a new holder with exactly that
 * one value, even when it is null.
 */
package com.brivivio.zalratra.punchimpl.screens.costcenter

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder

class ViewModelParameters(private val parameters: Any?) :
    ParametersDefinition {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
