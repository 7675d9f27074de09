/*
 * Suspends the caller while it collects this event flow with a ScheduleEventCollector, so each
 * event launches navigation in the given scope. It returns only when the flow completes or the
 * collecting coroutine is cancelled.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<PctyUiEvent>.observeScheduleEvents(
    scope: CoroutineScope,
    navigator: ScreenNavigator
) = collect(
    ScheduleEventCollector(
        scope = scope,
        navigator = navigator
    )
)
