package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies [parameters] as the single Koin parameter when resolving a view model.
 */
internal class ScopedKoinParametersProvider(private val parameters: Any) :
    () -> ParametersHolder {
    /**
     * Wraps the value as the only positional parameter, at index 0.
     */
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
