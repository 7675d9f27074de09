/*
 * Supplies Koin parameters on demand: each invocation builds a new ParametersHolder whose list
 * contains the stored parameters object as its only value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(
    private val parameters: Any,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
