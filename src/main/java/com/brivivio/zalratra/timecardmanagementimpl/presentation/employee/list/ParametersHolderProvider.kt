/*
 * On each call, wraps one value, null included, in a new Koin ParametersHolder.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import org.koin.core.parameter.ParametersHolder

internal fun parametersHolderProvider(parameters: Any?): () -> ParametersHolder =
    { ParametersHolder(mutableListOf(parameters)) }
