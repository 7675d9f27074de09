package com.brivivio.zalratra.onboardingpresentation.navigation

import org.koin.core.parameter.ParametersHolder

/** Wraps a single value into Koin [ParametersHolder]. */
class ScopedKoinViewModelParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    /**
     * Each call builds a fresh holder; a null value still counts as one parameter.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
