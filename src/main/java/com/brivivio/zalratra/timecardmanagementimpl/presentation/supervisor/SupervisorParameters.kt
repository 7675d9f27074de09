package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import org.koin.core.parameter.ParametersHolder

/**
 * Supplies [parameters] to the scoped Koin view model.
 */
@Suppress("FunctionName")
internal fun SupervisorParameters(parameters: Any?): () -> ParametersHolder =
    { ParametersHolder(mutableListOf(parameters)) }
