/*
 * Supplies a Koin ParametersHolder that wraps the single stored value, and builds a new one on
 * each call.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import org.koin.core.parameter.ParametersHolder

private class ShippingScreenScopedKoinParameters(
    private val parameters: Any?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(this.parameters))
}
