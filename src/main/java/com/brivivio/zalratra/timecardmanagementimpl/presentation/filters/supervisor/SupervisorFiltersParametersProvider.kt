package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor

import org.koin.core.parameter.ParametersHolder

// Wraps a single value into Koin parameters
class SupervisorFiltersParametersProvider(
    private val parameters: Any?,
) : (() -> ParametersHolder) {
    /**
     * Always holds exactly one entry, even when the value is null.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
