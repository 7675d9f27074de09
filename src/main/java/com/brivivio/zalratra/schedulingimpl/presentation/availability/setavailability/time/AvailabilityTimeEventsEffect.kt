/*
 * Collects an event flow with AvailabilityTimeEventCollector and suspends until the flow completes
 * or the calling scope is cancelled.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectAvailabilityTimeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ResultBackNavigator<TimeRange>,
) {
    // The receiver scope is handed on, so every handler the collector launches is cancelled along
    // with the caller.
    source.collect(
        collector = AvailabilityTimeEventCollector(
            scope = this@collectAvailabilityTimeEvents,
            navigator = navigator,
        )
    )
}
