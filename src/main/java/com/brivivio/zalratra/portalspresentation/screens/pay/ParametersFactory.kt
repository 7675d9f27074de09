/*
 * Builds a fresh Koin ParametersHolder containing the single stored parameter each time it is
 * invoked.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import org.koin.core.parameter.ParametersHolder

internal class ParametersFactory(private val serviceUrlParameters: Any) : () -> ParametersHolder {
    override operator fun invoke() =
        ParametersHolder(
            mutableListOf(serviceUrlParameters),
        )
}
