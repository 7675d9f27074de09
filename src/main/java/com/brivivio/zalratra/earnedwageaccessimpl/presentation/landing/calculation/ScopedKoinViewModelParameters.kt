/*
 * Supplies Koin with a fresh ParametersHolder holding the single wrapped value, which may be null,
 * on each call.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
