/*
 * Wraps one value, possibly null, as a lambda. Each call builds a new Koin ParametersHolder
 * containing just that value.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(
    private val parameters: Any?
) : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder {
        return ParametersHolder(
            mutableListOf<Any?>(parameters)
        )
    }
}
