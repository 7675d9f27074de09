/*
 * Each call builds a new Koin parameters holder whose list has the captured value as its only
 * entry, even when that value is null.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import org.koin.core.parameter.ParametersHolder

private class EducationSearchBottomSheetParametersProvider(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
