/*
 * Callback that navigates up, shows the location permission step as PermissionFallback, and
 * completes the location observation trace.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.PunchStep
import kotlinx.coroutines.launch

class NewPunchCoordinatorLocationProcessingLaunch(
    private val coordinator: NewPunchCoordinator
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once, and the steps then run in order inside the launched coroutine.
        coordinator.coroutineScope.launch {
            coordinator.navigatorDelegate.navigateUp()

            coordinator.showLocationPermission(PunchStep.PermissionFallback)

            PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
        }
    }
}
