package com.brivivio.zalratra.punchimpl.screens.locationforecasting

import org.koin.core.parameter.ParametersHolder

// Wraps a single value as the parameters handed to a resolved view model.
class ScopedKoinParameters(private val parameters: Any?) : () -> ParametersHolder {
    /**
     * Builds a new holder on every call. A null value still occupies index 0.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
