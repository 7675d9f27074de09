/*
 * Builds a fresh Koin ParametersHolder on each call, with the single stored value, even if null,
 * as its only parameter.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import org.koin.core.parameter.ParametersHolder

/**
 * Provide [ParametersHolder] with the given parameters.
 */
class ViewModelParametersHolderProvider(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
