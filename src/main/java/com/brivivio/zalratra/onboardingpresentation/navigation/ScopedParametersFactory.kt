/*
 * Wraps one value, possibly null, in a new ParametersHolder on each invoke.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import org.koin.core.parameter.ParametersHolder

class ScopedParametersFactory(private val parameters: Any?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
