/*
 * Builds a new Koin ParametersHolder on each invoke, holding the single captured value, which may
 * be null.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import org.koin.core.parameter.ParametersHolder

private class ScopedKoinViewModelParameters(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
