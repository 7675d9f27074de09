/*
 * Supplies a Koin ParametersHolder holding just the one given value, possibly null, each time it
 * is invoked.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import org.koin.core.parameter.ParametersHolder

class I9EmploymentVerificationParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
