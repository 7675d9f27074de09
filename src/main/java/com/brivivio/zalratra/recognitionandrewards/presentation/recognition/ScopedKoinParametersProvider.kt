/*
 * Supplies Koin parameters on demand: each call builds a fresh ParametersHolder holding exactly
 * one value, the stored parameters, even when that value is null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinParametersProvider(private val parameters: Any?) :
    () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
