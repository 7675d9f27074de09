/*
 * Wraps one value in a function that builds a Koin ParametersHolder holding just that value.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import kotlin.collections.mutableListOf

import org.koin.core.parameter.ParametersHolder

class ParametersHolderProvider(private val parameters: Any) : () -> ParametersHolder {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
