/*
 * Acts as a lazy factory of Koin parameters holding one stored value, which may be null.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

internal class CashRequirementsParametersProvider(
    private val parameters: Any?,
) : (() -> ParametersHolder) {

    override fun invoke(): ParametersHolder {
        // A new holder is built on every call.
        return ParametersHolder(mutableListOf(parameters))
    }
}
