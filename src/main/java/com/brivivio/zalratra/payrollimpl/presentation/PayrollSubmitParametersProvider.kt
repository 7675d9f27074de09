/*
 * Wraps one value, which may be null, as a function that builds a new single-entry Koin
 * ParametersHolder on each call.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

internal class PayrollSubmitParametersProvider(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
