/*
 * Supplies Koin injection parameters lazily: each call builds a new ParametersHolder that holds
 * the single stored value, which may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import org.koin.core.parameter.ParametersHolder

internal class ScheduleParametersProvider(private val parameters: Any?) : Function0<ParametersHolder> {
    override fun invoke() = ParametersHolder(mutableListOf(parameters))
}
