package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the parameters for the scoped Koin view model of [VestwellScreen].
 */
internal class VestwellScreenScopedKoinParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    /**
     * Always yields exactly one positional parameter, even when the value is null.
     */
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
