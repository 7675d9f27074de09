package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import org.koin.core.parameter.ParametersHolder

// Supplies the Koin parameters for the scoped view model
internal class ScopedViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // The whole value becomes one parameter, even when it is null.
        return ParametersHolder(mutableListOf(parameters))
    }
}
