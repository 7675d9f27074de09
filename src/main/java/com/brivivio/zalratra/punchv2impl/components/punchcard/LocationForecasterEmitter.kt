/*
 * Emits the current forecaster state once, then launches the view model's null-location duration
 * check in the supplied scope.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LocationForecasterEmitter(
    private val model: PunchCardViewModel,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(
        collector: FlowCollector<LocationForecasterState?>
    ) {
        val state = model.uiState.value
        collector.emit(state.locationForecasterState)
        // The check runs detached, so invoke returns without waiting for it, and it is cancelled
        // along with that scope.
        scope.launch {
            model.checkNullLocationDuration()
        }
    }
}
