/*
 * Wraps one value as a Koin ParametersHolder, built fresh on every invocation, for parameterised
 * injection lookups.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

internal class PayrollHomeParametersProvider(private val parameters: Any) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
