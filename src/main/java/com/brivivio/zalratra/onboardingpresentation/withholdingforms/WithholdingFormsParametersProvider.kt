/*
 * Wraps one captured value in a fresh Koin ParametersHolder each time it is invoked, supplying it
 * lazily as an injection parameter.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import kotlin.jvm.functions.Function0

import org.koin.core.parameter.ParametersHolder

internal class WithholdingFormsParametersProvider(
    private val parameters: Any?
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        // A null parameter still yields a one-element list holding null.
        return ParametersHolder(mutableListOf(parameters))
    }
}
