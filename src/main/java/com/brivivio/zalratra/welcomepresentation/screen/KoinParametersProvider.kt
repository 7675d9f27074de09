package com.brivivio.zalratra.welcomepresentation.screen

import org.koin.core.parameter.ParametersHolder

/**
 * Provides the [org.koin.core.parameter.ParametersHolder] for the [WelcomeScreen] view model.
 */
class KoinParametersProvider(private val parameters: Any?) : () -> ParametersHolder {
    /**
     * Builds a new holder on each call, always with one entry, even when that entry is null.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
