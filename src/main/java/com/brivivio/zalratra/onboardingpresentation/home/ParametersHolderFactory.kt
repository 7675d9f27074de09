/*
 * Builds a new Koin ParametersHolder on each call, with the stored value as its only entry, even
 * when null.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import org.koin.core.parameter.ParametersHolder

class ParametersHolderFactory(
    private val parameters: Any?
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
