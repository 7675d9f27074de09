/*
 * Gives Koin a ParametersHolder that holds one value, even a null one, wherever a
 * parameters-producing lambda is expected.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import org.koin.core.parameter.ParametersHolder

class ParametersHolderProvider(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
