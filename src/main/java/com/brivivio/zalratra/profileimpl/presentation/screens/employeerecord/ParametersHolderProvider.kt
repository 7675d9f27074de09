package com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies the given value as the single Koin parameter.
 */
internal class ParametersHolderProvider(private val parameters: Any) : () -> ParametersHolder {
    /**
     * Builds a fresh holder and list on every call, so changes to one never reach the next.
     */
    override operator fun invoke(): ParametersHolder {
        return ParametersHolder(mutableListOf(parameters))
    }
}
