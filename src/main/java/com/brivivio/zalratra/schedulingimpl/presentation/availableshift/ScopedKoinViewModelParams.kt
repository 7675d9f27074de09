/*
 * Supplies a fresh Koin ParametersHolder holding the single stored parameter each time it is
 * invoked.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParams(
    private val parameters: Any,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
