/*
 * Launches on the coordinator's scope and waits for lastAvailableGpsState to emit a non-null
 * value. It then advances past the Location step and completes the location-observation trace.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.GpsState
import com.brivivio.zalratra.punch.domain.model.PunchStep
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Waits up to 5 seconds for a GPS [GpsState.Available] value before advancing to the next step.
 */
class LocationProcessingLaunch(private val coordinator: NewPunchCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.coroutineScope.launch {
            // The result is discarded. After a non-null state, a timeout or a flow that ends
            // without one, execution always goes on.
            withTimeoutOrNull(5.seconds) {
                coordinator.lastAvailableGpsState
                    .firstOrNull { it != null }
            }
            coordinator.showNextStep(PunchStep.Location)
            // Completed on every path, only after showNextStep returns.
            PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
        }
    }
}
