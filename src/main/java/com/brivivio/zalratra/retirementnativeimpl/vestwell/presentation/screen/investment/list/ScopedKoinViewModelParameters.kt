/*
 * Builds a Koin ParametersHolder holding only the captured argument, with a new holder on every
 * call.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(
    private val arg: Any,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(arg))
}
