/*
 * On each call, builds Koin parameters whose only value is the navigation arguments, which may be
 * null.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import org.koin.core.parameter.ParametersHolder

internal class PayrollBatchesParametersProvider(
    private val navArgs: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(navArgs))
}
