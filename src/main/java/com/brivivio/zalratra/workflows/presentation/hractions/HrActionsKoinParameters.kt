/*
 * Gives Koin a new parameters holder on each call, wrapping the single given value.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import org.koin.core.parameter.ParametersHolder

internal class HrActionsKoinParameters(private val parameters: Any) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
