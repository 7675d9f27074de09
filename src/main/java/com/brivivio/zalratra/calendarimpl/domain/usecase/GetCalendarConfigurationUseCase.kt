/*
 * Derives a stream of calendar configurations from the overview state, passing only Loaded
 * overviews and skipping repeated configurations.
 */
package com.brivivio.zalratra.calendarimpl.domain.usecase

import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class GetCalendarConfigurationUseCase(
    getCalendarOverviewUseCase: GetCalendarOverviewUseCase,
) {
    /**
     * Consecutive equal configurations are dropped, so a new Loaded overview with an unchanged
     * configuration emits nothing.
     */
    val calendarConfiguration: Flow<CalendarConfiguration> =
        getCalendarOverviewUseCase.calendarOverview
            .filterIsInstance<CalendarOverview.Loaded>()
            .map { it.configuration }
            .distinctUntilChanged()
}
