package com.brivivio.zalratra.onboardingpresentation.i9attachments

import org.koin.core.parameter.ParametersHolder

/**
 * Wraps the given value as the parameters of a scoped Koin view model.
 */
internal class ScopedKoinViewModelParameters(private val parameters: Any) :
    () -> ParametersHolder {
    /**
     * A list passed here stays one parameter and is not spread into several.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
