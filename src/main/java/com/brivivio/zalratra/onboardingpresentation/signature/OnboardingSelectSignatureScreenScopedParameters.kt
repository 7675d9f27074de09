/*
 * Supplies Koin with one wrapped value on demand; each call builds a new single-element holder,
 * even when the value is null.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import org.koin.core.parameter.ParametersHolder

class OnboardingSelectSignatureScreenScopedParameters(
    private val parameters: Any?
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
