/*
 * Supplies a Koin ParametersHolder wrapping one possibly-null value on each invocation.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
